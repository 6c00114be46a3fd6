/*
 * Lets a user sign in with a phone number and a one-time SMS code. Typing in the two fields
 * decides which clear icons show and which buttons are enabled. The get-code button asks
 * SendSmsCodePresenter for a code; a successful reply in smsCode stores the session id, starts a
 * 60-second countdown and starts watching incoming SMS to fill in the code and log in
 * automatically. The login button sends phone, code and session id through SmsLoginPresenter,
 * whose reply in smsLogin stores the user, posts events and finishes with a result for the caller.
 * Network failures from either request arrive in showError.
 */
package com.belmelio.xspxh.module.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.LoginEventBus;
import com.belmelio.xspxh.bus.MainActivityEventBus;
import com.belmelio.xspxh.entity.SendSmsCodeM;
import com.belmelio.xspxh.entity.SmsLoginM;
import com.belmelio.xspxh.listener.SMSContentObserver;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.SendSmsCodePresenter;
import com.belmelio.xspxh.presenter.SmsLoginPresenter;
import com.belmelio.xspxh.utils.DeviceUtils;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.TextChange;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UserHelper;
import com.belmelio.xspxh.utils.VerificationUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginSmsActivity extends BaseActivity implements IView.ISendSmsCodeView, IView.ISmsLoginView {


    @Bind(R.id.loginSms_phoneEt)
    EditText phoneEt;
    @Bind(R.id.loginSms_phoneDel)
    ImageView phoneDel;
    @Bind(R.id.loginSms_getCode)
    Button getCodeBtn;
    @Bind(R.id.loginSms_codeEt)
    EditText codeEt;
    @Bind(R.id.loginSms_codeDel)
    ImageView codeDel;
    @Bind(R.id.loginSms_login)
    Button loginBtn;

    /**
     * Counts down the wait before another code can be requested. Its tick text on getCodeBtn also
     * acts as a flag: the button reads the get_sms_code string only when no countdown is running.
     */
    private CountDownTimer downTimer;
    private String inPhone;
    private String currentPhone;
    private UserHelper userHelper;
    private SMSContentObserver observer;
    /**
     * Message id from the last successful code send, passed with the login request; it stays null
     * until a send succeeds.
     */
    private String codeSessionId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sms);
        ButterKnife.bind(this);

        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));

        initData();
        initView();

    }


    /**
     * Prefers a phone number passed in the intent extras under currentPhone and falls back to the
     * device's line number when there are no extras. Extras that lack that key leave currentPhone
     * null.
     */
    private void initData() {
        //初始化当前手机号
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentPhone = bundle.getString("currentPhone");
        } else {
            currentPhone = DeviceUtils.getLine1Number(this);
        }

        //短信验证码的自动填充
        observer = new SMSContentObserver(this, null, code -> {
            codeEt.setText(code);

            View view = new View(LoginSmsActivity.this);
            view.setId(R.id.loginSms_login);
            onClick(view);
        });
    }

    private void initView() {

        userHelper = new UserHelper(this);

        phoneEt.setText(currentPhone);
        phoneEt.setSelection(phoneEt.getText().length());
        phoneEt.requestFocus();

        // A clear icon appears only when its field holds more than one character, so "1" hides the
        // icon while "13" shows it. Get-code needs exactly 11 characters.
        changeDelVisible(phoneDel, phoneEt.getText().toString().trim().length() > 1);
        changeBtnEnable(getCodeBtn, phoneEt.getText().toString().trim().length() == 11);

        phoneEt.addTextChangedListener(new TextChange(s -> {
            changeDelVisible(phoneDel, s.toString().trim().length() > 1);
            // Get-code is enabled only while no countdown runs, which shows as the button still
            // displaying the get_sms_code text. Without this check, editing the number
            // mid-countdown would re-enable resending.
            changeBtnEnable(getCodeBtn, s.toString().trim().length() == 11
                    && getCodeBtn.getText().toString().equals(getString(R.string.get_sms_code)));
            // Login needs both an 11-character phone and a 6-character code, and both field
            // listeners re-check it.
            changeBtnEnable(loginBtn, phoneEt.getText().toString().trim().length() == 11 &&
                    codeEt.getText().toString().trim().length() == 6);
        }));

        codeEt.addTextChangedListener(new TextChange(s -> {
            changeDelVisible(codeDel, s.toString().trim().length() > 1);
            changeBtnEnable(loginBtn, phoneEt.getText().toString().trim().length() == 11 &&
                    codeEt.getText().toString().trim().length() == 6);
        }));

        setFocusListener(phoneEt, phoneDel);
        setFocusListener(codeEt, codeDel);

        // Runs 60 seconds and ticks every 1000 ms. A tick with 42,600 ms left shows 42 seconds,
        // because integer division drops the fraction.
        downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // isFinishing guards both callbacks so the timer does not update views once the
                // activity is closing.
                if (!isFinishing()) {
                    String remaining = millisUntilFinished / 1000 + "秒";
                    getCodeBtn.setText(remaining);
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    getCodeBtn.setText(getResources().getString(R.string.get_sms_code));
                    changeBtnEnable(getCodeBtn, true);
                }
            }
        };


    }

    /**
     * The clear icon shows only while the field has focus and holds more than one character, so
     * leaving a field hides its icon.
     */
    private void setFocusListener(EditText et, ImageView delIcon) {
        et.setOnFocusChangeListener((view, hasFocus) ->
                changeDelVisible(delIcon, hasFocus &&
                        et.getText().toString().trim().length() > 1));
    }

    /**
     * Keeps background and enabled state in step: the app_btn drawable marks a button enabled and
     * app_btn_no marks it disabled.
     */
    private void changeBtnEnable(Button btn, boolean enable) {
        if (enable) {
            btn.setBackgroundResource(R.drawable.app_btn);
            btn.setEnabled(true);
        } else {
            btn.setBackgroundResource(R.drawable.app_btn_no);
            btn.setEnabled(false);
        }
    }

    private void changeDelVisible(ImageView delIcon, boolean visible) {
        if (visible) {
            delIcon.setVisibility(View.VISIBLE);
        } else {
            delIcon.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.loginSms_back, R.id.loginSms_getCode, R.id.loginSms_phoneDel,
            R.id.loginSms_codeDel, R.id.loginSms_login, R.id.loginSms_tip})
    public void onClick(View view) {
        // Handles both real taps and the synthetic login view built by the SMS auto-fill.
        switch (view.getId()) {

            case R.id.loginSms_back:

                // Back returns LOGIN_CANCEL under the isLogin key in the launching intent, the
                // same result shape loginSuccess uses for success.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putInt("isLogin", LoginActivity.LOGIN_CANCEL);
                intent.putExtras(bundle);
                this.setResult(LoginActivity.REQUEST_CODE, intent);
                finish();
                break;

            case R.id.loginSms_phoneDel:
                phoneEt.setText("");
                break;

            case R.id.loginSms_getCode:
                sendCode();
                break;

            case R.id.loginSms_codeDel:
                codeEt.setText("");
                break;

            case R.id.loginSms_login:
                login();
                break;
        }
    }


    /**
     * Checks the lengths again even though the login button's enabled state already depends on
     * them, because the SMS auto-fill reaches this method without going through that button.
     */
    private void login() {
        inPhone = phoneEt.getText().toString().trim();
        String inCode = codeEt.getText().toString().trim();

        if (inPhone.length() != 11) {
            ToastUtils.showCenterToast("请输入11位正确的手机号码");
        } else if (inCode.length() != 6) {
            ToastUtils.showCenterToast("请输入6位正确的验证码");
        } else {
            new SmsLoginPresenter(this, this).smsLogin(inPhone, inCode, codeSessionId);
        }
    }


    @Override
    public void smsLogin(SmsLoginM loginM) {

        JLog.e("短信登录：" + loginM.getMsg() + "," + loginM.getError());

        // Reply codes as shown to the user: 0 means a wrong code, 1 no such user, 2 logged in, 3
        // registered and logged in, and 4 failure. Any other value shows nothing.
        switch (loginM.getMsg()) {

            case 0:
                ToastUtils.showCenterToast("验证码不正确");
                break;

            case 1:
                ToastUtils.showCenterToast("用户不存在");
                break;

            case 2:
                loginSuccess(loginM, LoginActivity.LOGIN_SUCCESS);

                // Runs after loginSuccess so the id and phone read back from userHelper are the
                // values just stored for this user.
                new JPushAlias(this, userHelper.getUserId(), userHelper.getUserPhone()).setAlias();
                break;

            case 3:
                loginSuccess(loginM, LoginActivity.LOGIN_REGISTER_SUCCESS);

                new JPushAlias(this, userHelper.getUserId(), userHelper.getUserPhone()).setAlias();
                break;

            case 4:
                ToastUtils.showCenterToast("登录失败，请重试");
                break;
        }
    }

    /**
     * Persists the user through UserHelper, announces the login on the default EventBus, sets the
     * caller's result with the given state and finishes. The toast and the MainActivityEventBus
     * post still run after finish(), because finish only schedules the close.
     */
    private void loginSuccess(SmsLoginM loginM, int state) {
        userHelper.putLoginStatus(true);
        userHelper.putUserId(String.valueOf(loginM.getUser_id()));
        userHelper.putUsername(loginM.getUser_name());
        userHelper.putUserPhone(loginM.getPhone_num());
        userHelper.putUserImg(loginM.getImg());

        //更新登录状态
        LoginEventBus loginEventBus = new LoginEventBus(1, String.valueOf(loginM.getUser_id()),
                loginM.getUser_name(), loginM.getPhone_num());
        EventBus.getDefault().post(loginEventBus);

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putInt("isLogin", state);
        intent.putExtras(bundle);
        this.setResult(LoginActivity.REQUEST_CODE, intent);

        finish();

        ToastUtils.showCenterToast("登录成功");


        EventBus.getDefault().post(new MainActivityEventBus(1));
    }

    private void sendCode() {
        // Disables get-code before validating so a second tap cannot send another request while
        // this one is pending. The button comes back on after an invalid number here, a failed
        // reply in smsCode, a call to showError or the end of the countdown.
        changeBtnEnable(getCodeBtn, false);
        if (VerificationUtils.matcherPhoneNum(phoneEt.getText().toString().trim())) {
            new SendSmsCodePresenter(this, this).sendCode(phoneEt.getText().toString().trim());
        } else {
            changeBtnEnable(getCodeBtn, true);
            ToastUtils.showCenterToast("请输入正确的手机号码");
        }
    }


    @Override
    public void smsCode(SendSmsCodeM codeM) {
        // Reply 0 means the send failed and re-enables the button; reply 1 means the code was
        // sent. Other values leave the button disabled.
        switch (codeM.getMsg()) {

            case 0:
                ToastUtils.showCenterToast("验证码发送失败，请重试");
                changeBtnEnable(getCodeBtn, true);
                JLog.e("获取短信验证码：" + codeM.getMsg() + ",errorInfo:" + codeM.getError());
                break;

            case 1:
                ToastUtils.showCenterToast("验证码发送成功，请注意查收");
                // The SMS provider is watched only after a successful send, so the auto-fill
                // callback targets the code just requested. A resend first drops the earlier
                // registration, so one message is handled once.
                getContentResolver().unregisterContentObserver(observer);
                getContentResolver().registerContentObserver(Uri.parse("content://sms/"),
                        true, observer);
                codeSessionId = codeM.getMsg_id();
                // Starting the countdown changes the button text, which stops the phone listener
                // and showError from re-enabling the button until onFinish.
                downTimer.start();


                JLog.e("获取短信验证码：" + codeM.getMsg() + "," + codeM.getMsg_id());
                break;
        }
    }

    @Override
    public void showError(Throwable e) {
        JLog.e(e.getClass().getSimpleName());
        String errorInfo;

        // A failure without a message is reported as a timeout. Of the messages, only one exact
        // connection-timeout text maps to the timeout toast, and every other message gets a
        // generic failure toast.
        if (e.getLocalizedMessage() == null) {
            errorInfo = "连接超时，请重试";
        } else {

            switch (e.getLocalizedMessage()) {

                case "failed to connect to /192.168.8.129 (port 8080) after 15000ms":
                    errorInfo = "连接超时，请重试";
                    break;

                default:
                    errorInfo = "失败，请重试";
                    break;
            }
        }

        ToastUtils.showCenterToast(errorInfo);
        // Re-enables the get-code button after every error, including errors from the login
        // request, unless the countdown is running.
        changeBtnEnable(getCodeBtn, getCodeBtn.getText().toString().equals(getString(R.string.get_sms_code)));
    }

    @Override
    protected void onDestroy() {
        // Ends the SMS watch and the countdown with the screen; both would keep it alive.
        getContentResolver().unregisterContentObserver(observer);
        downTimer.cancel();
        super.onDestroy();
    }
}
