/*
 * Completes a third-party sign-in by tying it to a phone account. uid, name and img come from the
 * launching intent, while phone, SMS code and password come from the form, where text and focus
 * listeners keep the clear icons and the two buttons in step with the input. btnCode has a
 * presenter send a code, then starts a 60-second countdown and an SMS observer and keeps the
 * returned session id. btnOk sends everything to the register presenter. Reply 3 leads to a
 * confirm dialog and a bind request, and success on either path ends in loginSuccess, which stores
 * the user, posts events and finishes.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.LoginEventBus;
import com.belmelio.xspxh.bus.MainActivityEventBus;
import com.belmelio.xspxh.entity.SendSmsCodeM;
import com.belmelio.xspxh.entity.UMBindM;
import com.belmelio.xspxh.entity.UMRegisterM;
import com.belmelio.xspxh.listener.SMSContentObserver;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.SendSmsCodePresenter;
import com.belmelio.xspxh.presenter.UMBindPresenter;
import com.belmelio.xspxh.presenter.UMRegisterPresenter;
import com.belmelio.xspxh.utils.DeviceUtils;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.TextChange;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UserHelper;
import com.belmelio.xspxh.utils.VerificationUtils;
import com.belmelio.xspxh.utils.loader.GlideLoader;
import com.belmelio.xspxh.utils.loader.ILoader;

import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

public class UMRegisterActivity extends BaseActivity {

    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.ivPhoneDel)
    ImageView ivPhoneDel;
    @Bind(R.id.btnCode)
    Button btnCode;
    @Bind(R.id.etCode)
    EditText etCode;
    @Bind(R.id.ivCodeDel)
    ImageView ivCodeDel;
    @Bind(R.id.btnOk)
    Button btnOk;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.ivPasswordDel)
    ImageView ivPasswordDel;

    /**
     * uid, name and img come from the intent extras and stay null when there are none; all three
     * are sent with the register request.
     */
    private String uid;
    private String name;
    /**
     * Set from the msg_id of a successful code send and passed to the register request; it stays
     * null until a send succeeds.
     */
    private String codeSessionId;
    private String img;
    private UserHelper userHelper;
    /**
     * Created once in initView, started by each successful send and cancelled in onDestroy.
     */
    private CountDownTimer downTimer;

    /**
     * Writes any code it finds into etCode; it is registered on the SMS content URI only after a
     * successful send.
     */
    private SMSContentObserver observer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_um);
        ButterKnife.bind(this);
        // initView must follow ButterKnife.bind because it uses the bound views.
        initView();
    }

    private void initView() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        // 获取第三方登录信息
        Bundle bundle = getIntent().getExtras();
        // Without extras the three fields stay null, so tvName is given null text and the avatar
        // loader a null image source.
        if (bundle != null) {
            uid = bundle.getString("uid");
            name = bundle.getString("name");
            img = bundle.getString("img");
        }
        userHelper = new UserHelper(this);
        tvName.setText(name);

        // 加载用户头像
        GlideLoader loader = new GlideLoader();
        loader.loadCircleRadius(ivAvatar, img, 1,
                new ILoader.Options(R.mipmap.icon_user_img_not_login, R.mipmap.icon_user_img_not_login));

        // 加载用户手机号
        etPhone.setText(DeviceUtils.getLine1Number(this));
        // Moves the cursor to the end of the prefilled number and focuses that field.
        etPhone.setSelection(etPhone.getText().length());
        etPhone.requestFocus();
        // Initial states are set here because the watchers added below fire only on later edits;
        // btnCode starts enabled only when the prefilled number is exactly 11 characters after
        // trimming.
        changeDelVisible(ivPhoneDel, etPhone.getText().toString().trim().length() > 1);
        changeBtnEnable(btnCode, etPhone.getText().toString().trim().length() == 11);

        // 监听输入
        etPhone.addTextChangedListener(new TextChange(s -> {
            changeDelVisible(ivPhoneDel, s.toString().trim().length() > 1);
            // The button-text test keeps btnCode disabled while the countdown is showing seconds;
            // for example, with the label 45秒 the equals check fails, so editing the phone cannot
            // re-enable it mid-countdown.
            changeBtnEnable(btnCode, s.toString().trim().length() == 11
                    && btnCode.getText().toString().equals(getString(R.string.get_sms_code)));
            // All three watchers share this rule for btnOk: a phone of 11 characters, a code of 6
            // and a password of 6 to 16, all trimmed. For example, a 17-character password keeps
            // the button disabled.
            changeBtnEnable(btnOk, etPhone.getText().toString().trim().length() == 11
                    && etCode.getText().toString().trim().length() == 6
                    && etPassword.getText().toString().trim().length() > 5
                    && etPassword.getText().toString().trim().length() < 17);
        }));

        etCode.addTextChangedListener(new TextChange(s -> {
            // The clear icon shows only from 2 trimmed characters up, so a single character leaves
            // it hidden.
            changeDelVisible(ivCodeDel, s.toString().trim().length() > 1);
            changeBtnEnable(btnOk, etPhone.getText().toString().trim().length() == 11
                    && etCode.getText().toString().trim().length() == 6
                    && etPassword.getText().toString().trim().length() > 5
                    && etPassword.getText().toString().trim().length() < 17);
        }));

        etPassword.addTextChangedListener(new TextChange(s -> {
            changeDelVisible(ivPasswordDel, s.toString().trim().length() > 1);
            changeBtnEnable(btnOk, etPhone.getText().toString().trim().length() == 11
                    && etCode.getText().toString().trim().length() == 6
                    && etPassword.getText().toString().trim().length() > 5
                    && etPassword.getText().toString().trim().length() < 17);
        }));

        // EditText焦点监听
        setFocusListener(etPhone, ivPhoneDel);
        setFocusListener(etCode, ivCodeDel);
        setFocusListener(etPassword, ivPasswordDel);

        // 倒计时
        downTimer = new CountDownTimer(60 * 1000, 1000) {
            // The timer runs for 60000 ms with a tick every 1000 ms. Integer division shows whole
            // seconds, so 59400 ms left gives 59秒.
            @Override
            public void onTick(long millisUntilFinished) {
                // The isFinishing checks keep ticks from updating a screen that is closing.
                if (!UMRegisterActivity.this.isFinishing()) {
                    btnCode.setText(millisUntilFinished / 1000 + "秒");
                }
            }

            @Override
            public void onFinish() {
                if (!UMRegisterActivity.this.isFinishing()) {
                    // Restoring the label lets the phone watcher's text comparison pass again; the
                    // button is then re-enabled directly.
                    btnCode.setText(getResources().getString(R.string.get_sms_code));
                    changeBtnEnable(btnCode, true);
                }
            }
        };

        // 短信验证码监听
        observer = new SMSContentObserver(this, null, code ->
                etCode.setText(code));

    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon takes up no space.
     */
    private void changeDelVisible(ImageView delIcon, boolean visible) {
        if (visible) {
            delIcon.setVisibility(View.VISIBLE);
        } else {
            delIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The background and the enabled state change together, so a disabled button also looks
     * disabled.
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


    /**
     * 监听EditText焦点改变
     */
    private void setFocusListener(EditText et, ImageView delIcon) {
        // Losing focus always hides the icon. Gaining focus shows it only when the field already
        // holds 2 or more trimmed characters.
        et.setOnFocusChangeListener((v, hasFocus) ->
                changeDelVisible(delIcon,
                        hasFocus && et.getText().toString().trim().length() > 1));
    }

    @OnClick({R.id.btnBack, R.id.ivPhoneDel, R.id.btnCode, R.id.ivCodeDel, R.id.ivPasswordDel, R.id.btnOk})
    public void onViewClicked(View view) {
        // One handler serves all bound clicks, chosen by view id. Emptying a field through its
        // clear icon fires that field's watcher, which resets its icon and the buttons.
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.ivPhoneDel:
                etPhone.setText("");
                break;
            case R.id.btnCode:
                sendCode();
                break;
            case R.id.ivCodeDel:
                etCode.setText("");
                break;
            case R.id.ivPasswordDel:
                etPassword.setText("");
                break;
            case R.id.btnOk:
                registerUm();
                break;
        }
    }

    /**
     * 注册友盟
     */
    private void registerUm() {
        // Values are trimmed as in the watchers. The checks below test only the lower password
        // bound of 6.
        final String phone = etPhone.getText().toString().trim();
        final String code = etCode.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();

        if (phone.length() != 11) {
            ToastUtils.showCenterToast("请输入11位正确的手机号码");
        } else if (code.length() != 6) {
            ToastUtils.showCenterToast("验证码位数不正确");
        } else if (password.length() < 6) {
            ToastUtils.showCenterToast("请输入6-16位密码");
        } else {
            // The presenter answers through this callback: msg 0 means the bind failed, 1 a new
            // account was registered, 2 a wrong code and 3 a phone that is already registered. Any
            // other value does nothing.
            UMRegisterPresenter presenter = new UMRegisterPresenter(this, new IView.IUmRegister() {
                @Override
                public void umRegister(UMRegisterM registerM) {
                    switch (registerM.getMsg()) {
                        case 0:
                            ToastUtils.showCenterToast("绑定失败");
                            break;
                        case 1:
                            // "手机注册成功"
                            loginSuccess(1, registerM, null, LoginActivity.LOGIN_SUCCESS);
                            break;
                        case 2:
                            ToastUtils.showCenterToast("验证码不正确");
                            break;
                        case 3:
                            // "该手机号已注册"
                            bindPhone(phone, password);
                            break;
                    }
                }

                @Override
                public void showError(Throwable e) {
                    // Only HTTP and timeout errors call changeBtnEnable on btnOk; any other error
                    // just shows a toast.
                    if (e instanceof HttpException) {
                        changeBtnEnable(btnOk, true);
                        ToastUtils.showCenterToast("连接失败，请重试");
                    } else if (e instanceof SocketTimeoutException) {
                        changeBtnEnable(btnOk, true);
                        ToastUtils.showCenterToast("请求超时");
                    } else {
                        ToastUtils.showCenterToast("未知错误");
                    }
                }
            });
            // codeSessionId is null here if no code send has succeeded yet.
            presenter.umRegister(uid, phone, password, codeSessionId, code, name, img);
        }
    }

    /**
     * 绑定友盟和手机号
     */
    private void bindPhone(final String phone, final String password) {
        // The dialog cannot be dismissed by a touch outside or by back, so the user must choose 取消
        // or 继续; only 继续 sends the bind request.
        new MaterialDialog.Builder(this)
                .content("该手机号已注册，是否继续绑定")
                .negativeText("取消").positiveText("继续")
                .onPositive((dialog, which) -> {
                    UMBindPresenter presenter = new UMBindPresenter(this, new IView.IUmBind() {
                        @Override
                        public void umBind(UMBindM bindM) {
                            // msg 1 logs in with kind 2 from the bind reply, 0 shows a toast, and
                            // any other value does nothing.
                            switch (bindM.getMsg()) {
                                case 0:
                                    ToastUtils.showCenterToast("绑定失败，请重试");
                                    break;
                                case 1:
                                    // "绑定手机号成功"
                                    loginSuccess(2, null, bindM, LoginActivity.LOGIN_SUCCESS);
                                    break;
                            }
                        }

                        @Override
                        public void showError(Throwable e) {
                            // These errors change no button state, unlike the register callback.
                            if (e instanceof HttpException) {
                                ToastUtils.showCenterToast("连接失败，请重试");
                            } else if (e instanceof SocketTimeoutException) {
                                ToastUtils.showCenterToast("请求超时");
                            } else {
                                ToastUtils.showCenterToast("未知错误");
                            }
                        }
                    });
                    presenter.umBind(uid, phone, password);
                })
                .canceledOnTouchOutside(false).cancelable(false).show();
    }

    /**
     * 登陆成功操作
     */
    private void loginSuccess(int loginKind, UMRegisterM registerM, UMBindM bindM, int loginFlag) {
        // loginKind 1 reads every value from registerM and any other kind reads from bindM. The
        // unused reply arrives as null, so the kind must match the non-null argument. putEaseName
        // gets the phone with _xsp appended, so phone p becomes p_xsp.
        userHelper.putLoginStatus(true);
        // 保存用户id
        userHelper.putUserId(loginKind == 1 ? registerM.getUser_id() + "" : bindM.getUser_id() + "");
        // 保存用户名
        userHelper.putUsername(loginKind == 1 ? registerM.getUsername() : bindM.getUsername());
        // 保存用户手机号
        userHelper.putUserPhone(loginKind == 1 ? registerM.getPhone() : bindM.getPhone());
        // 保存用户头像
        userHelper.putUserImg(loginKind == 1 ? registerM.getImg() : bindM.getImg());
        // 保存环信用户名
        userHelper.putEaseName(loginKind == 1 ? (registerM.getPhone() + "_xsp") : (bindM.getPhone() + "_xsp"));

        // Subscribers on the default EventBus receive type 1 with the id, username and phone that
        // were just stored.
        LoginEventBus loginEventBus = new LoginEventBus(1,
                loginKind == 1 ? (registerM.getUser_id() + "") : (bindM.getUser_id() + ""),
                loginKind == 1 ? registerM.getUsername() : bindM.getUsername(),
                loginKind == 1 ? registerM.getPhone() : bindM.getPhone());
        EventBus.getDefault().post(loginEventBus);
        // The launching intent goes back with isLogin set to loginFlag, using
        // LoginActivity.REQUEST_CODE as the result code.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putInt("isLogin", loginFlag);
        intent.putExtras(bundle);
        setResult(LoginActivity.REQUEST_CODE, intent);

        // The toast and the MainActivityEventBus post still run after this call, because finish
        // only schedules the close.
        finish();
        ToastUtils.showCenterToast("登录成功");
        EventBus.getDefault().post(new MainActivityEventBus(1));
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        // btnCode is disabled first so repeated taps cannot start a second send. Every failure
        // path turns it back on, while success leaves it off until the countdown's onFinish.
        changeBtnEnable(btnCode, false);
        // Validity here is decided by matcherPhoneNum, apart from the 11-character watcher rule.
        if (VerificationUtils.matcherPhoneNum(etPhone.getText().toString().trim())) {
            SendSmsCodePresenter presenter = new SendSmsCodePresenter(this, new IView.ISendSmsCodeView() {
                @Override
                public void smsCode(SendSmsCodeM codeM) {
                    switch (codeM.getMsg()) {
                        case 0:
                            ToastUtils.showCenterToast("验证码发送失败，请重试");
                            changeBtnEnable(btnCode, true);
                            JLog.e("获取短信验证码：" + codeM.getMsg() + ",errorInfo:" + codeM.getError());
                            break;
                        case 1:
                            ToastUtils.showCenterToast("验证码发送成功，请注意查收");
                            // 监听短信，重发时先注销上一次的
                            getContentResolver().unregisterContentObserver(observer);
                            getContentResolver().registerContentObserver(Uri.parse("content://sms/"),
                                    true, observer);
                            // registerUm later sends this id as codeSessionId.
                            codeSessionId = codeM.getMsg_id();
                            downTimer.start();
                            JLog.e("获取短信验证码：" + codeM.getMsg() + "," + codeM.getMsg_id());
                            break;
                    }
                }

                @Override
                public void showError(Throwable e) {
                    if (e instanceof HttpException) {
                        changeBtnEnable(btnCode, true);
                        ToastUtils.showCenterToast("连接失败，请重试");
                    } else if (e instanceof SocketTimeoutException) {
                        changeBtnEnable(btnCode, true);
                        ToastUtils.showCenterToast("请求超时");
                    } else {
                        changeBtnEnable(btnCode, true);
                        ToastUtils.showCenterToast("未知错误");
                    }
                }
            });

            presenter.sendCode(etPhone.getText().toString().trim());
        } else {
            changeBtnEnable(btnCode, true);
            ToastUtils.showCenterToast("请输入正确的手机号码");
        }
    }


    /**
     * 环信注册监听
     */
    private class RegisterEmListener implements EMCallBack {
        /**
         * Holds the register reply so onSuccess can build the stored name from its phone.
         */
        private UMRegisterM registerM;

        RegisterEmListener(UMRegisterM registerM) {
            this.registerM = registerM;
        }

        @Override
        public void onSuccess() {
            // On success EMClient loads all groups and conversations, and the phone with _xsp
            // appended is stored, the same value loginSuccess writes.
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            userHelper.putEaseName(registerM.getPhone() + "_xsp");
        }

        @Override
        public void onProgress(int progress, String status) {
        }

        @Override
        public void onError(final int code, final String msg) {
            JLog.e("ease_ui error code:" + code + ",msg:" + msg);
            // Codes 202 and 204 get an extra log line; any other code is only logged once, above.
            switch (code) {
                // 用户账户或密码错误
                case 202:
                    JLog.e("ease_ui error: 账户或密码错误");
                    break;
                // 用户不存在
                case 204:
                    JLog.e("ease_ui error: 用户不存在");
                    break;
            }
        }
    }


    /**
     * 环信绑定监听
     */
    private class BindEmListener implements EMCallBack {
        /**
         * Works like RegisterEmListener, with the name taken from the bind reply's phone.
         */
        private UMBindM bindM;

        BindEmListener(UMBindM bindM) {
            this.bindM = bindM;
        }

        @Override
        public void onSuccess() {
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            userHelper.putEaseName(bindM.getPhone() + "_xsp");
        }

        @Override
        public void onProgress(int progress, String status) {
        }

        @Override
        public void onError(final int code, final String msg) {
            JLog.e("ease_ui error code:" + code + ",msg:" + msg);
            switch (code) {
                // 用户账户或密码错误
                case 202:
                    JLog.e("ease_ui error: 账户或密码错误");
                    break;
                // 用户不存在
                case 204:
                    JLog.e("ease_ui error: 用户不存在");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the SMS watch and the countdown with the screen; both would keep it alive.
        getContentResolver().unregisterContentObserver(observer);
        // Cancelling also stops any pending onFinish from re-enabling btnCode after the screen is
        // gone.
        downTimer.cancel();
        super.onDestroy();
    }
}
