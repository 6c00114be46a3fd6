/*
 * Robolectric tests of MainActivity's start, tabs, back-to-exit and saved state. setUp empties the
 * backend and routes RxJava's computation scheduler to a TestScheduler, so timed steps only
 * advance when a test moves the clock. It also records the status the Bmob update check reports,
 * then builds the activity and settles network replies. Both hooks must be in place before the
 * activity is built. tearDown resets the RxJava hooks so later tests get real schedulers.
 */
package com.belmelio.xspxh.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.module.home.HomeFragment;
import com.belmelio.xspxh.module.me.MeFragment;
import com.belmelio.xspxh.module.order.OrderFragment;
import com.belmelio.xspxh.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.bmob.v3.update.BmobUpdateAgent;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final TestScheduler clock = new TestScheduler();
    /**
     * A one-element array, so the update listener lambda can store into it.
     */
    private final int[] updateStatus = {-9};
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Taps the bottom bar's tab at index (0 home, 1 orders, 2 me); BottomBar.attach puts the bar below the content. */
    public static void tab(Activity activity, int index) {
        // The content frame's first child is the column BottomBar.attach builds; its second child
        // holds the tabs in order.
        ViewGroup column = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TestSupport.click(((ViewGroup) column.getChildAt(1)).getChildAt(index));
    }

    public static Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        // Set before the activity is built, so the activity's timers are created on this clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        BmobUpdateAgent.setUpdateListener((status, response) -> updateStatus[0] = status);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        TestSupport.settle();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void startFetchesDataAndTabsSwitchFragments() throws Exception {
        // The stored text comes from a network reply, so the test waits for it instead of reading
        // at once.
        TestSupport.waitFor(() -> !new SPUtils(main, "about_us").getString("about_us_data", "").isEmpty());
        assertTrue(new SPUtils(main, "about_us").getString("about_us_data", "").startsWith("示例洗护服务"));
        // The image path is checked only through the app's log tag.
        assertTrue(ShadowLog.getLogsForTag("xspxh").stream().anyMatch(l -> l.msg.contains("img/sale.png:")));
        // The status recorded by the update listener set in setUp must be 1.
        assertEquals(1, updateStatus[0]);
        // The first start clears the first-start flag.
        assertFalse(new SPUtils(main, "first_start").getBoolean("is_first_start", true));

        assertTrue(shown(main) instanceof HomeFragment);
        tab(main, 1);
        assertTrue(shown(main) instanceof OrderFragment);
        tab(main, 2);
        assertTrue(shown(main) instanceof MeFragment);
        tab(main, 0);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        main.onBackPressed();
        TestSupport.settle();
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Two seconds after the first press, a second press still only shows the hint.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        ShadowToast.reset();
        main.onBackPressed();
        TestSupport.settle();
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The third press comes one second after the second, inside the window, so the activity
        // finishes.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Without the server the start still completes: its requests fail quietly or with a toast. */
    @Test
    public void startWithoutServerKeepsRunning() throws Exception {
        // With the server stopped, an error left uncaught on the main thread fails the test.
        TestSupport.whileBackendDown(() -> {
            Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.settle();
            return null;
        });
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
    }

    /** The saved state holds the fragments and the views, so a recreated screen gets them back. */
    @Test
    public void savedStateHoldsFragmentsAndViews() {
        Bundle state = new Bundle();
        // The fragment manager's and the view hierarchy's keys must both be written.
        controller.saveInstanceState(state);
        assertTrue(state.containsKey("android:support:fragments"));
        assertTrue(state.containsKey("android:viewHierarchyState"));
    }
}
