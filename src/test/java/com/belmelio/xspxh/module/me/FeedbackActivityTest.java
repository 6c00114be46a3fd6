/*
 * Tests the feedback screen with a logged-in user against the test backend. send fills the title
 * and content boxes and taps submit. One test checks that the backend stored one complaint with
 * that user's id, title and content, and that the screen closed with a thank-you toast. The other
 * checks that whitespace-only content is refused with a toast and nothing is stored.
 */
package com.belmelio.xspxh.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private BackendServer server;
    private Map<String, Object> user;
    private FeedbackActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        user = TestSupport.loggedIn(server);
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private void send(String title, String content) {
        ((EditText) activity.findViewById(R.id.feedback_titleEt)).setText(title);
        ((EditText) activity.findViewById(R.id.feedback_contentEt)).setText(content);
        TestSupport.click(activity, R.id.feedback_submit);
    }

    @Test
    public void titleAndContentAreSent() throws Exception {
        send("取件太慢", "下午三点约的，五点才到");
        // The screen finishing marks the end of the submission, so the complaint list is read only
        // after it.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(1, server.complaints().size());
        Map<String, Object> c = server.complaints().get(0);
        assertEquals(user.get("user_id"), c.get("user_id"));
        assertEquals("取件太慢", c.get("title"));
        assertEquals("下午三点约的，五点才到", c.get("content"));
        assertEquals("反馈成功，感谢您的意见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyContentIsRefused() throws Exception {
        send("标题", "   ");
        // On refusal nothing changes that could be waited on, so pending work is only settled
        // before the toast and the backend are checked.
        TestSupport.settle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.complaints().isEmpty());
    }
}
