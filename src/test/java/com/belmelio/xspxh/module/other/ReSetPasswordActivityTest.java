/*
 * Tests ReSetPasswordActivity, opened from LoginActivity's forgot-password link, for a user
 * already registered on the BackendServer. setUp also requests a code and waits for the toast, so
 * each test begins with a code for PHONE on the server. submit always types NEW_PASSWORD as the
 * new password, so only the code and the confirmation vary between calls. A successful reset is
 * judged by logging in with the new password on the LoginActivity that stays open underneath.
 */
package com.belmelio.xspxh.module.other;

import static com.belmelio.xspxh.TestSupport.PASSWORD;
import static com.belmelio.xspxh.TestSupport.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.utils.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ReSetPasswordActivityTest {
    /**
     * Used both as the reset target and, in newPasswordLogsIn, as the password typed on the login
     * screen.
     */
    private static final String NEW_PASSWORD = "newpass1";
    private BackendServer server;
    private LoginActivity login;
    private ReSetPasswordActivity reset;

    /** A registered user types the phone on the login screen and taps "forgot password". */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        TestSupport.registeredUser(server);
        login = TestSupport.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_inputUsername)).setText(PHONE);
        TestSupport.click(login, R.id.login_forgetPassword);
        reset = TestSupport.start(ReSetPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        TestSupport.click(reset, R.id.resetPass_getCodeBtn);
        TestSupport.waitFor(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    private void submit(String code, String okPassword) {
        ((EditText) reset.findViewById(R.id.resetPass_codeEt)).setText(code);
        ((EditText) reset.findViewById(R.id.resetPass_newPassEt)).setText(NEW_PASSWORD);
        ((EditText) reset.findViewById(R.id.resetPass_okPassEt)).setText(okPassword);
        TestSupport.click(reset, R.id.resetPass_okBtn);
    }

    @Test
    public void newPasswordLogsIn() throws Exception {
        // lastCode returns the code that setUp requested.
        submit(server.lastCode(PHONE), NEW_PASSWORD);
        TestSupport.waitFor(reset::isFinishing);

        ((EditText) login.findViewById(R.id.login_inputPassword)).setText(NEW_PASSWORD);
        TestSupport.click(login, R.id.login_loginBtn);
        TestSupport.waitFor(login::isFinishing);
        assertTrue(new UserHelper(login).isLogin());
    }

    @Test
    public void mismatchOrWrongCodeKeepsOldPassword() throws Exception {
        String code = server.lastCode(PHONE);
        // Appending "x" breaks the confirmation. The toast is checked at once, with no waitFor,
        // because the mismatch is caught before any request is sent.
        submit(code, NEW_PASSWORD + "x");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // Same certain-to-differ code: 111111 if the real code is 000000, otherwise 000000. The
        // passwords match this time.
        submit(code.equals("000000") ? "111111" : "000000", NEW_PASSWORD);
        TestSupport.waitFor(() -> "密码重置失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        // The server still holds TestSupport.PASSWORD, the password registeredUser stored.
        assertEquals(PASSWORD, server.user(PHONE).get("password"));
    }

    @Test
    public void smsStoreIsWatchedOnceUntilTheScreenCloses() throws Exception {
        TestSupport.assertSmsWatchedOnceUntilClosed(reset, R.id.resetPass_getCodeBtn);
    }
}
