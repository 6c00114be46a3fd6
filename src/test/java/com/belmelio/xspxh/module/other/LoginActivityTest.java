/*
 * Tests LoginActivity against a fresh backend, starting the screen in setUp through
 * TestSupport.start and closing all screens in tearDown. Password login is checked end to end: the
 * saved user, the Me tab's nickname, the JPush alias and the chat login. Form validation and
 * server refusals leave the user logged out, and the QQ path registers an unknown account on
 * UMRegisterActivity, hands its result back to the login screen, and then logs the same account in
 * directly.
 */
package com.belmelio.xspxh.module.other;

import static com.belmelio.xspxh.TestSupport.PASSWORD;
import static com.belmelio.xspxh.TestSupport.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.module.MainActivity;
import com.belmelio.xspxh.utils.UserHelper;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BackendServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        login = TestSupport.start(LoginActivity.class, null);
    }

    @After
    public void tearDown() {
        // Closes the screens so activities started in one test do not carry into the next.
        TestSupport.closeScreens();
    }

    /**
     * Fills both fields and presses the login button, where validation runs.
     */
    private void logIn(String phone, String password) {
        ((EditText) login.findViewById(R.id.login_inputUsername)).setText(phone);
        ((EditText) login.findViewById(R.id.login_inputPassword)).setText(password);
        TestSupport.click(login, R.id.login_loginBtn);
    }

    @Test
    public void passwordLoginSavesUserAndConnectsPushAndChat() throws Exception {
        // Registers the PHONE and PASSWORD user the form logs in with.
        Map<String, Object> user = TestSupport.registeredUser(server);
        MainActivity main = TestSupport.start(MainActivity.class, null);
        // MainActivity's content column: child 1 is the tab bar and its child 2 is the Me tab,
        // opened before login so the nickname refresh can be seen.
        ViewGroup column = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        TestSupport.click(((ViewGroup) column.getChildAt(1)).getChildAt(2)); // the Me tab

        logIn(PHONE, PASSWORD);
        TestSupport.waitFor(login::isFinishing);

        UserHelper helper = new UserHelper(login);
        assertTrue(helper.isLogin());
        // The user id is stored as a string, so the backend's value is converted before comparing.
        assertEquals(String.valueOf(user.get("user_id")), helper.getUserId());
        assertEquals(user.get("username"), ((TextView) main.findViewById(R.id.me_nickname)).getText().toString());
        assertEquals(PHONE, JPushInterface.getAlias());
        // The chat login finishes later, with the phone number followed by "_xsp" as the user
        // name.
        TestSupport.waitFor(() -> (PHONE + "_xsp").equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void formWantsElevenDigitPhoneAndSixCharPassword() throws Exception {
        // Ten digits fail the phone check.
        logIn("1380000000", PASSWORD);
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        // Only the password toast shows, so the spaced phone passes the check and the
        // five-character password fails it.
        logIn("138 0000 0001", "12345");
        assertEquals("请输入6-16位密码", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // Exactly two toasts after settling means neither entry reached a request that could add
        // another.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void wrongPasswordOrUnknownUserIsRefused() throws Exception {
        TestSupport.registeredUser(server);
        logIn(PHONE, "wrong1");
        TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn("13900000009", PASSWORD);
        TestSupport.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(new UserHelper(login).isLogin());
    }

    /** An unknown QQ account signs up on UMRegisterActivity; the next QQ sign-in logs straight in. */
    @Test
    public void qqSignInRegistersUnknownAccountThenLogsIn() throws Exception {
        TestSupport.click(login, R.id.login_qq);
        // The QQ sign-in answers later, so the test waits until an activity has been started.
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent signUp = shadowOf(login).getNextStartedActivity();
        assertEquals(UMRegisterActivity.class.getName(), signUp.getComponent().getClassName());

        UMRegisterActivity register = TestSupport.start(UMRegisterActivity.class, signUp);
        ((EditText) register.findViewById(R.id.etPhone)).setText(PHONE);
        TestSupport.click(register, R.id.btnCode);
        TestSupport.waitFor(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.etCode)).setText(server.lastCode(PHONE));
        ((EditText) register.findViewById(R.id.etPassword)).setText(PASSWORD);
        TestSupport.click(register, R.id.btnOk);
        TestSupport.waitFor(register::isFinishing);
        // The new user keeps the QQ uid that came in the sign-up intent.
        assertEquals(signUp.getStringExtra("uid"), server.user(PHONE).get("uid"));
        // The register screen's result is handed to the login screen by hand, as Robolectric does
        // not pass it back here.
        shadowOf(login).receiveResult(signUp, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertTrue(login.isFinishing());

        // After logging out, a new login screen checks that the now known QQ account signs in
        // without registering.
        new UserHelper(login).exitLogin();
        LoginActivity again = TestSupport.start(LoginActivity.class, null);
        TestSupport.click(again, R.id.login_qq);
        TestSupport.waitFor(again::isFinishing);
        assertEquals(String.valueOf(server.user(PHONE).get("user_id")), new UserHelper(again).getUserId());
    }
}
