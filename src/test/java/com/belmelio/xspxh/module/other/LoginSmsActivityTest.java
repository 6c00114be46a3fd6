/*
 * Drives LoginSmsActivity under Robolectric against the BackendServer from TestSupport.backend(),
 * reaching it the way a user does. setUp types PHONE on LoginActivity, taps SMS login, and starts
 * LoginSmsActivity with the intent LoginActivity fired. Tests request a code, read it back from
 * the server with lastCode, and then do one of three things: type it, let the screen pick it up
 * from the SMS content provider registered under "sms", or type a different one. Both activities
 * are built separately, so returnToLogin must pass the SMS screen's result to LoginActivity by
 * hand before that screen's reaction can be checked.
 */
package com.belmelio.xspxh.module.other;

import static com.belmelio.xspxh.TestSupport.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.utils.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class LoginSmsActivityTest {
    private BackendServer server;
    private LoginActivity login;
    private Intent smsIntent;
    private LoginSmsActivity sms;

    /** The phone's SMS store: its inbox holds one message. */
    public static class SmsInbox extends ContentProvider {
        /**
         * Every query returns this value as its only row, whatever URI, selection or order is
         * asked for; until a test sets it, that row holds null.
         */
        String body;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            cursor.addRow(new Object[]{body});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        server = TestSupport.backend();
        login = TestSupport.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_inputUsername)).setText(PHONE);
        TestSupport.click(login, R.id.login_smsLogin);
        // The intent is kept because returnToLogin needs it to pair LoginSmsActivity's result with
        // the request LoginActivity made.
        smsIntent = shadowOf(login).getNextStartedActivity();
        sms = TestSupport.start(LoginSmsActivity.class, smsIntent);
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    private String requestCode() throws Exception {
        TestSupport.click(sms, R.id.loginSms_getCode);
        // lastCode is read only after the toast appears, so the request has completed and the
        // server holds the code for PHONE.
        TestSupport.waitFor(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        return server.lastCode(PHONE);
    }

    private void typeCodeAndLogIn(String code) {
        ((EditText) sms.findViewById(R.id.loginSms_codeEt)).setText(code);
        TestSupport.click(sms, R.id.loginSms_login);
    }

    /** The system hands the closed screen's result to LoginActivity. */
    private void returnToLogin() {
        // The tests call this only after waiting for the SMS screen to finish, so the result code
        // and intent it set before closing are what LoginActivity receives.
        shadowOf(login).receiveResult(smsIntent, shadowOf(sms).getResultCode(), shadowOf(sms).getResultIntent());
    }

    @Test
    public void codeReadFromIncomingSmsLogsIn() throws Exception {
        Map<String, Object> user = TestSupport.registeredUser(server);
        String code = requestCode();

        SmsInbox inbox = Robolectric.setupContentProvider(SmsInbox.class, "sms");
        inbox.body = "您的验证码为" + code + "，5分钟内有效。";
        // The body is set before the change is announced, so the query the notification causes
        // finds the code inside the surrounding message text.
        sms.getContentResolver().notifyChange(Uri.parse("content://sms/"), null);
        // Finishing with no tap on the login button shows that the screen took the code from the
        // message and logged in on its own.
        TestSupport.waitFor(sms::isFinishing);

        assertEquals(code, ((EditText) sms.findViewById(R.id.loginSms_codeEt)).getText().toString());
        assertEquals(String.valueOf(user.get("user_id")), new UserHelper(sms).getUserId());
        returnToLogin();
        assertTrue(login.isFinishing());
        // A completed login also sets the push alias to the phone number.
        assertEquals(PHONE, JPushInterface.getAlias());
    }

    @Test
    public void unknownUserIsSignedUpAndAskedForPassword() throws Exception {
        typeCodeAndLogIn(requestCode());
        TestSupport.waitFor(sms::isFinishing);
        // A phone with no account gets one, and the stored password is the phone number itself.
        assertEquals(PHONE, server.user(PHONE).get("password"));

        returnToLogin();
        Intent next = shadowOf(login).getNextStartedActivity();
        // For a new user LoginActivity does not finish; it sends the user on to
        // SetPasswordActivity.
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        String code = requestCode();
        // This picks a six-digit code that is certain to differ from the real one: 111111 if the
        // server sent 000000, and 000000 otherwise.
        typeCodeAndLogIn(code.equals("000000") ? "111111" : "000000");
        TestSupport.waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sms.isFinishing());
        // A refused code must not create the account.
        assertNull(server.user(PHONE));
    }

    @Test
    public void numberThatIsNoMobileGetsNoCode() {
        ((EditText) sms.findViewById(R.id.loginSms_phoneEt)).setText("12800000001");
        TestSupport.click(sms, R.id.loginSms_getCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("12800000001"));
        assertTrue(sms.findViewById(R.id.loginSms_getCode).isEnabled());
    }

    @Test
    public void smsStoreIsWatchedOnceUntilTheScreenCloses() throws Exception {
        requestCode();
        // A code is requested first, and the watch-count check is then left to TestSupport.
        TestSupport.assertSmsWatchedOnceUntilClosed(sms, R.id.loginSms_getCode);
    }
}
