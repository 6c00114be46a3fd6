/*
 * Tests the more-settings screen's rows, reached by position in their container. Row 0 checks for
 * updates, row 1 clears the cache behind a progress dialog, row 2 opens the about screen and row 3
 * shows a not-ready toast. The update check reads the static BmobUpdateAgent.latestVersion, which
 * the second test raises and tearDown restores.
 */
package com.belmelio.xspxh.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.bmob.v3.update.BmobUpdateAgent;

@RunWith(RobolectricTestRunner.class)
public class MoreSettingActivityTest {
    /**
     * Captured when the test object is created so tearDown can restore it; the field is static, so
     * a raised value would otherwise carry into later tests in the same run.
     */
    private final int defaultLatest = BmobUpdateAgent.latestVersion;
    private MoreSettingActivity screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        BmobUpdateAgent.latestVersion = defaultLatest;
    }

    private void row(int index) {
        TestSupport.click(((ViewGroup) screen.findViewById(R.id.ms_container)).getChildAt(index));
    }

    @Test
    public void rowsCheckUpdateClearCacheAndOpenAboutUs() {
        row(0);
        Dialog checking = ShadowDialog.getLatestDialog();
        // The check dialog is already closed when the click returns, so the update answer arrives
        // before the click finishes here.
        assertFalse(checking.isShowing());
        assertEquals("已经是最新版本啦", ShadowToast.getTextOfLatestToast());

        row(1);
        Dialog clearing = ShadowDialog.getLatestDialog();
        assertTrue(clearing.isShowing());
        // Advancing the main looper 1500 ms lets the delayed close of the clearing dialog run;
        // before that the dialog is still showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(clearing.isShowing());
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());

        row(2);
        assertEquals(AboutUsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        row(3);
        assertEquals("程序员小哥正在努力的做这块呢", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionClosesTheDialogWithoutToast() {
        BmobUpdateAgent.latestVersion = 2;
        row(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
