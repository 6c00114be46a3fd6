/*
 * Tests SetPasswordActivity, the screen LoginActivity opens once an SMS login reports a new user.
 * setUp skips LoginSmsActivity: it hands LoginActivity a result whose isLogin extra is
 * LOGIN_REGISTER_SUCCESS, then starts the activity from the intent that follows. Each test first
 * places a user on the BackendServer and on the device, either through signedUpBySms or through
 * TestSupport.loggedIn, and then fills both password fields and saves. Outcomes are read from the
 * server's stored password, the toast, and whether the screen finishes. On success the screen's
 * result is passed back to LoginActivity by hand.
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

import com.alibaba.fastjson.JSON;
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
public class SetPasswordActivityTest {
    private BackendServer server;
    private LoginActivity login;
    private Intent setPassIntent;
    private SetPasswordActivity setPass;

    /** LoginSmsActivity reported a new user, so LoginActivity opens SetPasswordActivity. */
    @Before
    public void setUp() {
        server = TestSupport.backend();
        login = TestSupport.start(LoginActivity.class, null);
        TestSupport.click(login, R.id.login_smsLogin);
        Intent smsIntent = shadowOf(login).getNextStartedActivity();
        // LoginActivity.REQUEST_CODE fills the result-code argument here, and the result intent
        // carries LOGIN_REGISTER_SUCCESS under "isLogin".
        shadowOf(login).receiveResult(smsIntent, LoginActivity.REQUEST_CODE,
                new Intent().putExtra("isLogin", LoginActivity.LOGIN_REGISTER_SUCCESS));
        setPassIntent = shadowOf(login).getNextStartedActivity();
        setPass = TestSupport.start(SetPasswordActivity.class, setPassIntent);
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    /** What an SMS sign-up leaves: a user whose password is the phone, logged in on the device. */
    private void signedUpBySms() throws Exception {
        // mobileLogin needs the msg_id from the send-code reply together with the code the server
        // recorded.
        String msgId = JSON.parseObject(TestSupport.post("Api/sendCode", "phone=" + PHONE)).getString("msg_id");
        String reply = TestSupport.post("Api/mobileLogin",
                "phone_num=" + PHONE + "&code=" + server.lastCode(PHONE) + "&msg_id=" + msgId);
        // setUp never ran the SMS screen, so the login status, user id and phone it would leave
        // are written into UserHelper directly.
        UserHelper helper = new UserHelper(login);
        helper.putLoginStatus(true);
        helper.putUserId(JSON.parseObject(reply).getString("user_id"));
        helper.putUserPhone(PHONE);
    }

    private void save(String newPass, String okPass) {
        ((EditText) setPass.findViewById(R.id.setPass_newPassEt)).setText(newPass);
        ((EditText) setPass.findViewById(R.id.setPass_okPassEt)).setText(okPass);
        TestSupport.click(setPass, R.id.setPass_save);
    }

    @Test
    public void newPasswordIsSavedAndLoginCompletes() throws Exception {
        signedUpBySms();
        save(PASSWORD, PASSWORD);
        TestSupport.waitFor(setPass::isFinishing);
        assertEquals(PASSWORD, server.user(PHONE).get("password"));

        // LoginActivity finishes once it receives SetPasswordActivity's result.
        shadowOf(login).receiveResult(setPassIntent, shadowOf(setPass).getResultCode(), shadowOf(setPass).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void mismatchOrRefusedPasswordKeepsScreen() throws Exception {
        TestSupport.loggedIn(server);
        save(PASSWORD, PASSWORD + "x");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        // Only the phone, the password an SMS sign-up gets, is taken as the current one.
        save("another1", "another1");
        TestSupport.waitFor(() -> "密码设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(setPass.isFinishing());
    }

    /** Without the server the failure is shown and the screen stays. */
    @Test
    public void failedRequestIsShown() throws Exception {
        TestSupport.loggedIn(server);
        // The lambda returns null only because it must return a value.
        TestSupport.whileBackendDown(() -> {
            save(PASSWORD, PASSWORD);
            TestSupport.waitFor(() -> "连接错误".equals(ShadowToast.getTextOfLatestToast()));
            return null;
        });
        // This is checked after the block, when the server is reachable again; the screen is still
        // open.
        assertFalse(setPass.isFinishing());
    }
}
