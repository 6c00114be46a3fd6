/*
 * Tests the Me tab of the main screen in both login states. openMe taps the tab by its label. row
 * taps the row carrying a numeric tag inside the Me container and returns the class name of the
 * screen it started. Logged in, the tab first shows the locally cached nickname and then the
 * backend's values. Logged out, it shows placeholders, rows 1 to 4 lead to login, and rows 5 and 6
 * open their own screens.
 */
package com.belmelio.xspxh.module.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.module.MainActivity;
import com.belmelio.xspxh.module.other.LoginActivity;
import com.belmelio.xspxh.utils.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private BackendServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Destroys the main screen built in setUp, so each test starts with a new one.
        main.destroy();
    }

    /** Taps the Me tab of the main screen. */
    private Activity openMe() {
        TestSupport.clickText(main.get(), "我的");
        return main.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the Me row with this 1-based tag and answers the screen it started. */
    private static String row(Activity a, int tag) {
        // findViewWithTag compares with equals, so the boxed Integer tag matches only rows tagged
        // with Integers; a String tag such as "1" would not match.
        TestSupport.click(a.findViewById(R.id.me_container).findViewWithTag(tag));
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedInShowsCachedThenServerInfoAndRowsOpenTheirScreens() throws Exception {
        // The backend's user map holds user_id as a String, so it is parsed before being put into
        // the request body.
        int id = Integer.parseInt((String) TestSupport.loggedIn(server).get("user_id"));
        new UserHelper(RuntimeEnvironment.getApplication()).putUsername("旧昵称");
        // Changes the nickname (parameter=0) and then the signature (parameter=1) on the backend,
        // so the server values differ from the cached "旧昵称".
        TestSupport.post("JavaUserApi/changeinfo", "userId=" + id + "&para_value=新昵称&parameter=0");
        TestSupport.post("JavaUserApi/changeinfo", "userId=" + id + "&para_value=爱干净&parameter=1");
        Activity a;
        // The cached-nickname assertion must run inside the lock, and waitFor must run after the
        // lock is released, or it would wait on a reply that is still held back.
        synchronized (server) { // holds the backend's reply back
            a = openMe();
            assertEquals("旧昵称", text(a, R.id.me_nickname));
        }
        TestSupport.waitFor(() -> text(a, R.id.me_nickname).equals("新昵称"));
        assertEquals("爱干净", text(a, R.id.me_autograph));
        // The server's reply also overwrites the locally cached username, not only the text shown.
        assertEquals("新昵称", new UserHelper(a).getUsername());

        TestSupport.click(a, R.id.me_title);
        assertEquals(MeInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The array order is the tag order: the screen at index i belongs to the row tagged i + 1.
        Class<?>[] screens = {MeInfoActivity.class, AddressActivity.class, RecommendAwardsActivity.class,
                FeedbackActivity.class, AboutUsActivity.class, MoreSettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getName(), row(a, i + 1));
        }
    }

    @Test
    public void loggedOutShowsPlaceholdersAndRowsLeadToLogin() {
        Activity a = openMe();
        assertEquals("登录/注册", text(a, R.id.me_nickname));
        assertEquals("这个人很懒，什么都没有留下", text(a, R.id.me_autograph));
        TestSupport.click(a, R.id.me_title);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        for (int tag = 1; tag <= 4; tag++) {
            assertEquals(LoginActivity.class.getName(), row(a, tag));
        }
        assertEquals(AboutUsActivity.class.getName(), row(a, 5));
        assertEquals(MoreSettingActivity.class.getName(), row(a, 6));
    }
}
