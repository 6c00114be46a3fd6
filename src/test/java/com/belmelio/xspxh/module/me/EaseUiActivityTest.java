/*
 * Tests the two online-service entries. From the Me tab, a logged-in user reaches the chat screen
 * and sends a message, and the test checks both the list on screen and the chat client's stored
 * conversation. From the home screen, a logged-out user is sent to the login screen instead.
 * tearDown closes the screens the test started.
 */
package com.belmelio.xspxh.module.me;

import static com.belmelio.xspxh.TestSupport.PHONE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.module.MainActivity;
import com.belmelio.xspxh.module.other.LoginActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EaseUiActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    @Test
    public void meOnlineServiceRowOpensChatWhereSentMessageShows() throws Exception {
        TestSupport.loggedIn(server);
        MainActivity main = TestSupport.start(MainActivity.class, null);
        // Waits until the chat client's current user is the phone number plus "_xsp"; the sender
        // assertion at the end expects that same id.
        TestSupport.waitFor(() -> (PHONE + "_xsp").equals(EMClient.getInstance().getCurrentUser()));
        // The content root's first child is a column whose second child holds the tabs, and the Me
        // tab is its third entry; the lookup is purely positional, so reordering that layout
        // breaks it.
        ViewGroup column = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        TestSupport.click(((ViewGroup) column.getChildAt(1)).getChildAt(2)); // the Me tab
        TestSupport.click(main, R.id.me_onlineServer);
        // Robolectric only records the intent the row tap started, so the chat screen is built
        // from that intent here.
        EaseUiActivity chat = TestSupport.start(EaseUiActivity.class, shadowOf(main).getNextStartedActivity());

        // The chat view: the conversation list above a bar with the text box and the send button.
        ViewGroup view = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.easeUi_container)).getChildAt(0);
        ViewGroup bar = (ViewGroup) view.getChildAt(1);
        ((EditText) bar.getChildAt(0)).setText("你好，请问几点上门？");
        TestSupport.click(bar.getChildAt(1));

        // The chat stand-in keeps conversations for the whole run: the message is the last one.
        ListAdapter shown = ((ListView) view.getChildAt(0)).getAdapter();
        assertEquals("我：你好，请问几点上门？", shown.getItem(shown.getCount() - 1));
        // Reads the "service_account" conversation from the chat client itself, so the sender id
        // is checked and not only the text shown.
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation("service_account").getAllMessages();
        EMMessage sent = messages.get(messages.size() - 1);
        assertEquals(PHONE + "_xsp", sent.getFrom());
    }

    @Test
    public void homeOnlineServiceRowAsksLoggedOutUserToLogIn() {
        MainActivity main = TestSupport.start(MainActivity.class, null);
        TestSupport.click(main, R.id.onlineServer);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
