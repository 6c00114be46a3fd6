/*
 * Lets a user sign in with a phone number and password, with an SMS code, or through a QQ or
 * WeChat authorization, and then records the account locally. Clicks from the bound views all
 * arrive in onClick, which checks the input and either calls LoginPresenter or starts another
 * screen for a result. Server answers come back through loginSuccess and showError. On success the
 * user data is written through UserHelper, login events are posted on the default EventBus and the
 * screen finishes. Results from the SMS, register and set-password screens, and from the social
 * SDK, all pass through onActivityResult.
 */
package com.belmelio.xspxh.module.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.LoginEventBus;
import com.belmelio.xspxh.bus.MainActivityEventBus;
import com.belmelio.xspxh.entity.LoginM;
import com.belmelio.xspxh.entity.UMLoginM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.LoginPresenter;
import com.belmelio.xspxh.presenter.UMLoginPresenter;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.TextChange;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UserHelper;
import com.belmelio.xspxh.widget.CustomDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements IView.ILoginView, EMCallBack {

    /**
     * REQUEST_CODE (7) is both the request code for started screens and the result code
     * onActivityResult expects back. The other three are values of the isLogin extra that those
     * screens return.
     */
    public static final int REQUEST_CODE = 0x07;
    public static final int LOGIN_SUCCESS = 0x08;
    public static final int LOGIN_CANCEL = 0x09;
    public static final int LOGIN_REGISTER_SUCCESS = 0x0A;

    @Bind(R.id.login_inputUsername)
    EditText inputUserEt;
    @Bind(R.id.login_inputPassword)
    EditText inputPassEt;
    @Bind(R.id.login_username_delete)
    ImageView userDel;
    @Bind(R.id.login_password_delete)
    ImageView passDel;

    /**
     * These three helpers are created in initView, after the views are bound.
     */
    private UserHelper userHelper;
    private LoginPresenter loginPresenter;
    private UMLoginListener umLoginListener;
    /**
     * These hold the last cleaned input from login(). inUser is read again when the chat login
     * succeeds, to build the stored chat name.
     */
    private String inUser;
    private String inPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before initView, which attaches listeners to the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        initView();
    }

    private void initView() {
        userHelper = new UserHelper(this);
        loginPresenter = new LoginPresenter(this, this);
        umLoginListener = new UMLoginListener(this);

        //主要是清除手机号和密码的一键清除
        inputUserEt.addTextChangedListener(new TextChange(new TextChange.AddTextListener() {
            @Override
            public void onTextListener(CharSequence s) {
                // The clear icon shows only for two or more characters: typing "1" keeps it gone,
                // and "12" shows it.
                changeDelVisible(userDel, s.length() > 1);
            }
        }));

        inputPassEt.addTextChangedListener(new TextChange(new TextChange.AddTextListener() {
            @Override
            public void onTextListener(CharSequence s) {
                changeDelVisible(passDel, s.length() > 1);
            }
        }));

        // Focus also controls the icons, so a clear button shows only in the focused field and
        // only when that field has enough text.
        setFocusListener(inputUserEt, userDel);
        setFocusListener(inputPassEt, passDel);

    }

    /**
     * Switches between VISIBLE and GONE, so a hidden icon takes no space in the layout.
     */
    private void changeDelVisible(ImageView delIcon, boolean flag){
        if(flag){
            delIcon.setVisibility(View.VISIBLE);
        }else{
            delIcon.setVisibility(View.GONE);
        }
    }

    private void setFocusListener(final EditText et, final ImageView delIcon){
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // b is the new focus state. Losing focus always hides the icon; gaining focus
                // shows it only if the trimmed text is longer than one character.
                changeDelVisible(delIcon, b && (et.getText().toString().trim().length() > 1));
            }
        });
    }


    @OnClick({R.id.login_back, R.id.login_smsLogin, R.id.login_username_delete, R.id.login_password_delete,
            R.id.login_loginBtn, R.id.login_forgetPassword, R.id.login_register, R.id.login_qq, R.id.login_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_smsLogin: //短信验证登录
                // Eleven trimmed characters is the only phone check here. A number such as
                // 13800138000 is passed on as currentPhone so the next screen starts filled in;
                // any other input opens that screen empty.
                if (inputUserEt.getText().toString().trim().length() == 11) { //如果手机号输入正确，将手机号带过去
                    Bundle bundle = new Bundle();
                    bundle.putString("currentPhone", inputUserEt.getText().toString().trim());
                    Intent intent = new Intent(this, LoginSmsActivity.class);
                    intent.putExtras(bundle);
                    // Started for a result, so a successful SMS login or registration comes back
                    // through onActivityResult.
                    startActivityForResult(intent, REQUEST_CODE);
                } else { //不带手机号跳转
                    Intent intent = new Intent(this, LoginSmsActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case R.id.login_username_delete: //清除用户名按钮
                inputUserEt.setText("");
                break;
            case R.id.login_password_delete: //清除密码按钮
                inputPassEt.setText("");
                break;
            case R.id.login_loginBtn: //登录按钮
                login();
                break;
            case R.id.login_forgetPassword: //忘记密码
                if (inputUserEt.getText().toString().trim().length() == 11) {
                    Bundle bundle = new Bundle();
                    bundle.putString("currentPhone", inputUserEt.getText().toString().trim());
                    // Unlike the SMS screen, the reset screen is started without waiting for a
                    // result.
                    ActivityManagerUtil.startActivity(this, ReSetPasswordActivity.class, bundle);
                } else {
                    ActivityManagerUtil.startActivity(this, ReSetPasswordActivity.class, null);
                }
                break;
            case R.id.login_register: // 注册
                ActivityManagerUtil.startActivity(this, RegisterActivity.class, null);
                break;
            case R.id.login_qq:
                // Any saved authorization for the platform is removed first. The profile request
                // then reports to umLoginListener, which shows the wait dialog and continues the
                // login.
                UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, null);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umLoginListener);
                break;
            case R.id.login_wx:
                UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umLoginListener);
                break;
        }
    }

    /**
     * 短信登录等界面的返回结果，并转交给第三方登录处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must equal 7. Results from other requests, or from screens that return
        // another code, skip this block.
        if (requestCode == REQUEST_CODE && resultCode == REQUEST_CODE) {
            if (data.getExtras() != null) {
                // An isLogin value other than LOGIN_SUCCESS or LOGIN_REGISTER_SUCCESS does nothing
                // here. A missing value is read as 0, which also matches no case.
                switch (data.getExtras().getInt("isLogin")) {
                    case LOGIN_SUCCESS: //短信验证登录成功
                        ToastUtils.showCenterToast("登录成功");
                        finish();
                        break;
                    case LOGIN_REGISTER_SUCCESS: //注册成功，去设置密码
                        // The set-password screen is started with the same request code, so its
                        // result comes back into this method.
                        startActivityForResult(new Intent(this, SetPasswordActivity.class), REQUEST_CODE);
                        break;
                }
            }
        }
        // These calls run for every result, including ones handled above. The UMShareAPI call
        // passes social authorization results on to that SDK.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //登录按钮
    private void login() {
        // All spaces are removed, so "138 0013 8000" becomes the 11-character "13800138000" and
        // passes the length check.
        inUser = inputUserEt.getText().toString().replaceAll(" ", "").trim();
        inPass = inputPassEt.getText().toString().replaceAll(" ", "").trim();

        // Only one toast is shown, for the first check that fails. The presenter is called only
        // when both checks pass.
        if (inUser.length() != 11) {
            ToastUtils.showToast("请输入11位手机号码");
        } else if (inPass.length() < 6) {
            ToastUtils.showToast("请输入6-16位密码");
        } else {
            loginPresenter.login(inUser, inPass);
        }
    }

    /*http请求的登录回调**/
    @Override
    public void loginSuccess(LoginM loginM) {
        JLog.e("登录:msg = " + loginM.getMsg());
        // msg 1 means success, 0 means wrong credentials and 2 means an unknown user. Any other
        // value is ignored and the screen stays open.
        switch (loginM.getMsg()) {
            case 1: //登录成功
                JLog.e("登录成功：userId = " + loginM.getUser_id());
                // User data is saved before the push alias is set, because JPushAlias reads the id
                // and phone back from userHelper.
                userHelper.putLoginStatus(true);
                userHelper.putUserId(String.valueOf(loginM.getUser_id()));
                userHelper.putUsername(loginM.getUsername());
                userHelper.putUserPhone(loginM.getPhone());
                userHelper.putUserImg(loginM.getImg());
                LoginEventBus loginEventBus = new LoginEventBus(1, loginM.getUser_id(),
                        loginM.getUsername(), loginM.getPhone());
                EventBus.getDefault().post(loginEventBus);
                ToastUtils.showCenterToast("登录成功");
                new JPushAlias(this, userHelper.getUserId(), userHelper.getUserPhone()).setAlias();

                // Both events are posted before finish closes this screen.
                EventBus.getDefault().post(new MainActivityEventBus(1));
                finish();
                break;
            case 0: //登录失败
                ToastUtils.showCenterToast("用户名或密码错误");
                break;
            case 2: //该用户不存在
                ToastUtils.showCenterToast("用户不存在");
                break;
        }
    }

    @Override
    public void showError(Throwable e) {
        JLog.e(e.getLocalizedMessage());
        String errorInfo ;
        // A null message is treated as a timeout. Among non-null messages, only one exact
        // connection-failure text maps to the timeout text; all others get the generic failure
        // text.
        if(e.getLocalizedMessage() == null){
            errorInfo="连接超时，请重试";
        }else{
            switch (e.getLocalizedMessage()) {
                case "failed to connect to /192.168.8.88 (port 8080) after 15000ms":
                    errorInfo="连接超时，请重试";
                    break;
                default:
                    errorInfo="登录失败，请重试";
                    break;
            }
        }
        final String finalErrorInfo = errorInfo;
        // The toast is delayed by 3000 ms through a Handler on the calling thread's looper, so
        // showError must run on a thread that has a looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showCenterToast(finalErrorInfo);
            }
        }, 3000);
    }


    /*环信的登录回调**/
    @Override
    public void onSuccess() { //环信登录成功的回调
        //获取群聊信息
        EMClient.getInstance().groupManager().loadAllGroups();
        //获取会话信息
        EMClient.getInstance().chatManager().loadAllConversations();
        // The stored chat name is the phone number from the last login() call plus the suffix
        // "_xsp", for example 13800138000_xsp.
        userHelper.putEaseName(inUser + "_xsp");
    }

    @Override
    public void onError(int code, String message) {
        JLog.e("ease_ui error code:" + code + ",msg:" + message);
        // Only codes 202 and 204 get an extra log line. No error code changes the screen or
        // informs the user.
        switch (code) {
            case 202:
                JLog.e("ease_ui error: 账户或密码错误");
                break;
            case 204:
                JLog.e("ease_ui error: 用户不存在");
                break;
        }
    }

    /*环信登陆过程执行*/
    @Override
    public void onProgress(int progress, String status) {

    }


    @Override
    public void onBackPressed() { //finish当前界面
        // Back just finishes the screen, so no result is set for the caller.
        finish();
    }

    /**
     * 第三方的登录监听
     */
    private class UMLoginListener implements UMAuthListener {

        /**
         * There is one dialog per listener. The listener is created once in initView, so the same
         * dialog is reused for every QQ and WeChat attempt.
         */
        private CustomDialog dialog;
        private Activity activity;
        UMLoginListener(Activity activity){
            this.activity = activity;
            dialog = new CustomDialog(activity, "请稍等...");
            dialog.isBackDismiss(true);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Shown when authorization starts. It is dismissed on every exit path below: SDK
            // error, cancel, server answer or server error.
            dialog.show();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            JLog.e("onComplete:"+platform.toString()+","+action+","+data.toString());
            // uid, name and iconurl are read from the SDK's profile map. name and img are used
            // only to prefill registration when the account is new.
            final String uid = data.get("uid");
            final String name = data.get("name");
            final String img = data.get("iconurl");

            // A new presenter is made for each completed authorization. Its callbacks close the
            // wait dialog.
            UMLoginPresenter loginPresenter = new UMLoginPresenter(activity, new IView.IUmLogin() {
                @Override
                public void umLogin(UMLoginM umLoginM) {
                    // Dismissed before the switch, so the dialog closes for every msg value,
                    // including values that have no case.
                    dialog.dismiss();
                    switch (umLoginM.getMsg()) {
                        case 0: //登录失败
                            ToastUtils.showCenterToast("登录失败，请重试");
                            break;
                        case 1: //已有账号
                            // Uses the same save-then-notify order as loginSuccess, because the
                            // push alias again reads the id and phone from userHelper.
                            userHelper.putLoginStatus(true);
                            userHelper.putUserId(String.valueOf(umLoginM.getUser_id()));
                            userHelper.putUsername(umLoginM.getUsername());
                            userHelper.putUserPhone(umLoginM.getPhone());
                            userHelper.putUserImg(umLoginM.getImg());
                            LoginEventBus loginEventBus = new LoginEventBus(1, umLoginM.getUser_id(),
                                    umLoginM.getUsername(), umLoginM.getPhone());
                            EventBus.getDefault().post(loginEventBus);
                            ToastUtils.showCenterToast("登录成功");
                            new JPushAlias(activity, userHelper.getUserId(), userHelper.getUserPhone()).setAlias();
                            EventBus.getDefault().post(new MainActivityEventBus(1));
                            activity.finish();
                            break;
                        case 2: //没有账号（注册）
                            // A new account is sent to registration with the platform uid, name
                            // and image. The result comes back through onActivityResult with
                            // REQUEST_CODE.
                            Intent inReg = new Intent(LoginActivity.this, UMRegisterActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("uid", uid);
                            bundle.putString("name", name);
                            bundle.putString("img", img);
                            inReg.putExtras(bundle);
                            startActivityForResult(inReg, REQUEST_CODE);
                            break;
                    }
                }

                @Override
                public void showError(Throwable e) {
                    JLog.e("umLogin:"+e.toString());
                    ToastUtils.showCenterToast("服务器连接失败，请重试");
                    dialog.dismiss();
                }
            });
            // The server lookup is keyed only by the platform uid. The wait dialog stays up until
            // its answer or error arrives.
            loginPresenter.login(uid);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtils.showCenterToast(throwable.getMessage());
            dialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.showCenterToast("已取消");
            dialog.dismiss();
        }
    }

}
