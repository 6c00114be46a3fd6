/*
 * Calls the account presenters directly against the BackendServer, using a bare Robolectric
 * Activity as context and one Replies object as the view for every presenter. Each presenter call
 * is followed by view.next(), which yields that call's reply as the type named at the call site.
 * Server state, such as the last code sent and the stored user, is read from the BackendServer
 * both to build inputs and to check outcomes.
 */
package com.belmelio.xspxh.presenter;

import static com.belmelio.xspxh.TestSupport.PASSWORD;
import static com.belmelio.xspxh.TestSupport.PHONE;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.entity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Register, log in, SMS login, password reset and user info, from presenter to backend stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class AccountPresentersTest {
    private BackendServer server;
    private Activity activity;
    /**
     * One view serves all presenters in a test, and each call is paired with exactly one next()
     * for its reply.
     */
    private final Replies view = new Replies();

    @Before
    public void setUp() {
        server = TestSupport.backend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String sendCode() throws Exception {
        new SendSmsCodePresenter(activity, view).sendCode(PHONE);
        // Register, SMS login and reset all need this msg_id alongside the code.
        return view.<SendSmsCodeM>next().getMsg_id();
    }

    private LoginM login(String phone, String password) throws Exception {
        new LoginPresenter(activity, view).login(phone, password);
        return view.next();
    }

    @Test
    public void registerWithCodeThenLogIn() throws Exception {
        String msgId = sendCode();
        new RegisterPresenter(activity, view).register(PHONE, PASSWORD, server.lastCode(PHONE), msgId);
        assertEquals(1, view.<RegisterM>next().getMsg());

        LoginM login = login(PHONE, PASSWORD);
        // A msg of 1 marks a successful login throughout these tests.
        assertEquals(1, login.getMsg());
        assertEquals(server.user(PHONE).get("user_id"), login.getUser_id());
    }

    @Test
    public void wrongPasswordAndUnknownUserAreRefused() throws Exception {
        TestSupport.registeredUser(server);
        // The login reply tells the cases apart: 0 for a wrong password, 2 for a phone with no
        // account.
        assertEquals(0, login(PHONE, PASSWORD + "x").getMsg());
        assertEquals(2, login("13900000009", PASSWORD).getMsg());
    }

    @Test
    public void smsLoginWithWrongCodeIsRefused() throws Exception {
        TestSupport.registeredUser(server);
        String msgId = sendCode();
        // This picks a code certain to be wrong: 654321 when the sent code is 123456, otherwise
        // 123456.
        String wrong = server.lastCode(PHONE).equals("123456") ? "654321" : "123456";
        new SmsLoginPresenter(activity, view).smsLogin(PHONE, wrong, msgId);
        assertEquals(0, view.<SmsLoginM>next().getMsg());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        TestSupport.registeredUser(server);
        String msgId = sendCode();
        new ReSetPasswordPresenter(activity, view).resetPass(PHONE, msgId, server.lastCode(PHONE), "newpass1");
        assertEquals(1, view.<ReSetPasswordM>next().getMsg());

        assertEquals(1, login(PHONE, "newpass1").getMsg());
        // The old password stops working after the reset.
        assertEquals(0, login(PHONE, PASSWORD).getMsg());
    }

    @Test
    public void signatureChangeIsReadBack() throws Exception {
        String userId = String.valueOf(TestSupport.registeredUser(server).get("user_id"));
        // changeInfo takes the user id as an int and getUserInfo takes it as a string, so the
        // string form is parsed here.
        new ChangeUserInfoPresenter(activity, view).changeInfo(Integer.parseInt(userId), "干净整洁", "1");
        assertEquals(1, view.<ChangeUserInfoM>next().getMsg());

        new UserInfoPresenter(activity, view).getUserInfo(userId);
        assertEquals("干净整洁", view.<UserInfoM>next().getInformation());
    }
}
