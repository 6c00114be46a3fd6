/*
 * Takes RegisterActivity, opened from LoginActivity's register link, through sign-up against the
 * BackendServer. fillForm types PHONE, requests a code, waits for the toast, then copies the
 * server's code into the form along with PASSWORD and a chosen confirmation. It leaves the
 * agreement box as the screen set it. Tests then toggle the agreement, submit, and check either
 * the server's stored user or the toast shown. A successful sign-up is confirmed by logging in
 * through the LoginActivity that is still open.
 */
package com.belmelio.xspxh.module.other;

import static com.belmelio.xspxh.TestSupport.PASSWORD;
import static com.belmelio.xspxh.TestSupport.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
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
public class RegisterActivityTest {
    private BackendServer server;
    private LoginActivity login;
    private RegisterActivity register;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        login = TestSupport.start(LoginActivity.class, null);
        TestSupport.click(login, R.id.login_register);
        register = TestSupport.start(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    private void text(int id, String value) {
        ((EditText) register.findViewById(id)).setText(value);
    }

    /** Fills the form with a code sent to the phone; the agreement is ticked from the start. */
    private void fillForm(String okPassword) throws Exception {
        text(R.id.register_phoneEt, PHONE);
        TestSupport.click(register, R.id.register_getCodeBtn);
        TestSupport.waitFor(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The server's code is read only after the toast, once the request has completed.
        text(R.id.register_codeEt, server.lastCode(PHONE));
        text(R.id.register_newPassEt, PASSWORD);
        text(R.id.register_okPassEt, okPassword);
    }

    @Test
    public void registeredUserCanLogIn() throws Exception {
        fillForm(PASSWORD);
        CheckBox agreement = (CheckBox) register.findViewById(R.id.register_checkBox);
        // Unticking the agreement disables the submit button; ticking it again enables the button
        // before the tap.
        agreement.setChecked(false);
        assertFalse(register.findViewById(R.id.register_okBtn).isEnabled());
        agreement.setChecked(true);
        TestSupport.click(register, R.id.register_okBtn);
        TestSupport.waitFor(register::isFinishing);
        // The server stores the password exactly as typed.
        assertEquals(PASSWORD, server.user(PHONE).get("password"));

        ((EditText) login.findViewById(R.id.login_inputUsername)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_inputPassword)).setText(PASSWORD);
        TestSupport.click(login, R.id.login_loginBtn);
        TestSupport.waitFor(login::isFinishing);
        assertTrue(new UserHelper(login).isLogin());
    }

    @Test
    public void mismatchRegisteredPhoneAndUsedCodeAreRefused() throws Exception {
        // Registering PHONE first makes the matching-password submit hit the registered-phone
        // refusal.
        TestSupport.registeredUser(server);
        fillForm(PASSWORD + "x");
        TestSupport.click(register, R.id.register_okBtn);
        // This is checked without waiting, because the mismatch is caught before any request.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        text(R.id.register_okPassEt, PASSWORD);
        TestSupport.click(register, R.id.register_okBtn);
        TestSupport.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A further submit with the same code is refused with the wrong-code toast, so the code is
        // not accepted again after the refused attempt.
        TestSupport.click(register, R.id.register_okBtn);
        TestSupport.waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void smsStoreIsWatchedOnceUntilTheScreenCloses() throws Exception {
        fillForm(PASSWORD);
        // The form is filled, which requests a code, before the shared watch-count check runs.
        TestSupport.assertSmsWatchedOnceUntilClosed(register, R.id.register_getCodeBtn);
    }
}
