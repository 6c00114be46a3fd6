/*
 * Checks what MainActivity does for a logged-in user when the chat connection drops. setUp
 * registers and stores a user and starts MainActivity. It waits until the chat client reports
 * PHONE + "_xsp" as its user, then starts EaseUiActivity on top so a dialog's context can be
 * checked against the topmost screen. Disconnects are fed into the chat client and the main looper
 * is run so the listeners react. tearDown closes the screens, which also logs the chat out and
 * clears the push alias.
 */
package com.belmelio.xspxh.listener;

import static com.belmelio.xspxh.TestSupport.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.module.MainActivity;
import com.belmelio.xspxh.module.me.EaseUiActivity;
import com.belmelio.xspxh.module.other.LoginActivity;
import com.belmelio.xspxh.utils.UserHelper;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** The push alias and the chat listeners MainActivity sets up for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class HXListenersTest {
    private MainActivity main;
    private EaseUiActivity top;
    private UserHelper user;

    @Before
    public void setUp() throws Exception {
        TestSupport.loggedIn(TestSupport.backend());
        main = TestSupport.start(MainActivity.class, null);
        // The chat login finishes asynchronously after MainActivity starts, so the test waits for
        // it before going on.
        TestSupport.waitFor(() -> (PHONE + "_xsp").equals(EMClient.getInstance().getCurrentUser()));
        top = TestSupport.start(EaseUiActivity.class, new Intent().putExtra("userId", "xsp_sjd"));
        user = new UserHelper(main);
        // Cleared so only dialogs raised by the test itself are seen.
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    private void disconnect(int code) {
        EMClient.getInstance().notifyDisconnected(code);
        // Runs what the listener posted to the main thread; without this the assertions would see
        // the state before it reacted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginElsewhereLogsOutClosesScreensAndOffersLogin() {
        assertEquals(PHONE, JPushInterface.getAlias());
        disconnect(EMError.USER_LOGIN_ANOTHER_DEVICE);

        assertFalse(user.isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
        // After the forced logout the alias reads as the string "null", not as a null value.
        assertEquals("null", JPushInterface.getAlias());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The login dialog is built on the topmost screen, not on MainActivity.
        assertSame(top, dialog.getBuilder().getContext());
        TestSupport.click(dialog.getActionButton(DialogAction.POSITIVE));
        assertTrue(top.isFinishing());
        // Pressing the positive button finishes the top screen, and MainActivity starts
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyRemovalOrLoginElsewhereEndTheLogin() {
        // A disconnect with this other code leaves the login in place and shows no dialog.
        disconnect(2);
        assertTrue(user.isLogin());
        assertNull(ShadowDialog.getLatestDialog());

        // Unlike 206, a removed account is not logged out of the chat by the app.
        disconnect(EMError.USER_REMOVED);
        assertFalse(user.isLogin());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The app login ends and a dialog shows, yet the chat client still reports the same user.
        assertEquals(PHONE + "_xsp", EMClient.getInstance().getCurrentUser());
    }

    /** Logged out by force and logged in again, the listeners answer a message and a removal once each. */
    @Test
    public void receivedChatMessageIsAnnouncedOnceAfterASecondLogin() throws Exception {
        disconnect(EMError.USER_LOGIN_ANOTHER_DEVICE);
        // Logs in again through the login screen, so MainActivity's listeners face a second chat
        // login.
        LoginActivity login = TestSupport.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_inputUsername)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_inputPassword)).setText(TestSupport.PASSWORD);
        TestSupport.click(login, R.id.login_loginBtn);
        TestSupport.waitFor(() -> (PHONE + "_xsp").equals(EMClient.getInstance().getCurrentUser()));
        ShadowToast.reset();
        ShadowDialog.reset();

        EMClient.getInstance().chatManager().receiveMessage("xsp_sjd", "您好，已为您安排取件。");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收到客服新消息", ShadowToast.getTextOfLatestToast());
        // Exactly one toast for one message, so the listeners from both logins did not both
        // answer.
        assertEquals(1, ShadowToast.shownToastCount());
        disconnect(EMError.USER_REMOVED);
        // Likewise a single dialog for one removal.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
