/*
 * Covers UMRegisterActivity, which LoginActivity starts after its WeChat login button is tapped,
 * with PHONE already registered on the BackendServer. setUp waits for that start, launches
 * UMRegisterActivity with the captured intent, then requests a code and types it in. Each test
 * therefore begins with a valid code in the form. submitAndBind adds a password, submits, and taps
 * the positive button of the MaterialDialog that appears. Outcomes are checked through the uid
 * stored on the server's user, the user id kept on the device, and the toasts shown.
 */
package com.belmelio.xspxh.module.other;

import static com.belmelio.xspxh.TestSupport.PASSWORD;
import static com.belmelio.xspxh.TestSupport.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.utils.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UMRegisterActivityTest {
    private BackendServer server;
    private LoginActivity login;
    private Intent signUp;
    private UMRegisterActivity register;

    /** A WeChat account the backend does not know signs up with an already registered phone. */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        TestSupport.registeredUser(server);
        login = TestSupport.start(LoginActivity.class, null);
        TestSupport.click(login, R.id.login_wx);
        // The WeChat login starts the next screen asynchronously, so peek is polled because it
        // leaves the intent in place for getNextStartedActivity.
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        signUp = shadowOf(login).getNextStartedActivity();
        register = TestSupport.start(UMRegisterActivity.class, signUp);
        ((EditText) register.findViewById(R.id.etPhone)).setText(PHONE);
        TestSupport.click(register, R.id.btnCode);
        TestSupport.waitFor(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.etCode)).setText(server.lastCode(PHONE));
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    /** Submits the form and accepts the offer to bind the registered phone. */
    private void submitAndBind(String password) throws Exception {
        ((EditText) register.findViewById(R.id.etPassword)).setText(password);
        // Resetting ShadowDialog first stops an earlier dialog from satisfying the wait below.
        ShadowDialog.reset();
        TestSupport.click(register, R.id.btnOk);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // The positive action accepts the offer to bind the phone to this account.
        TestSupport.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }

    @Test
    public void registeredPhoneIsBoundToTheAccount() throws Exception {
        submitAndBind(PASSWORD);
        TestSupport.waitFor(register::isFinishing);
        // The uid carried in the sign-up intent is now stored on the server's user for PHONE.
        assertEquals(signUp.getStringExtra("uid"), server.user(PHONE).get("uid"));
        // The device now holds the server's user_id, turned into a string to match UserHelper.
        assertEquals(String.valueOf(server.user(PHONE).get("user_id")), new UserHelper(register).getUserId());

        shadowOf(login).receiveResult(signUp, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordAndUsedCodeAreRefused() throws Exception {
        submitAndBind("wrong12");
        TestSupport.waitFor(() -> "绑定失败，请重试".equals(ShadowToast.getTextOfLatestToast()));

        // Submitting again with the same code is refused with the wrong-code toast.
        TestSupport.click(register, R.id.btnOk);
        TestSupport.waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // Neither attempt stored a uid on the user.
        assertEquals("", server.user(PHONE).get("uid"));
    }

    @Test
    public void smsStoreIsWatchedOnceUntilTheScreenCloses() throws Exception {
        TestSupport.assertSmsWatchedOnceUntilClosed(register, R.id.btnCode);
    }
}
