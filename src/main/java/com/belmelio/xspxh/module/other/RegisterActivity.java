/*
 * Registration screen that takes a phone number, an SMS code, a password typed twice and an
 * agreement tick. Text, focus and check listeners keep each clear icon and the enabled state of
 * the two buttons in step with the inputs. The code button asks SendSmsCodePresenter for a code
 * and the ok button sends the form through RegisterPresenter; each button is disabled until its
 * reply comes back through smsCode, register or showError. A successful send starts a 60-second
 * countdown on the code button, watches incoming SMS to fill in the code, and stores the session
 * id that registration sends with the form.
 */
package com.belmelio.xspxh.module.other;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.entity.RegisterM;
import com.belmelio.xspxh.entity.SendSmsCodeM;
import com.belmelio.xspxh.listener.SMSContentObserver;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.RegisterPresenter;
import com.belmelio.xspxh.presenter.SendSmsCodePresenter;
import com.belmelio.xspxh.utils.DeviceUtils;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.TextChange;
import com.belmelio.xspxh.utils.ToastUtils;

/*
 * Desction:注册页
 */
public class RegisterActivity extends BaseActivity implements IView.ISendSmsCodeView, IView.IRegisterView {

    @Bind(R.id.register_phoneEt)
    EditText phoneEt;//手机号
    @Bind(R.id.register_phoneDel)
    ImageView phoneDel;//清除按钮
    @Bind(R.id.register_getCodeBtn) //获取验证码按钮
    Button codeBtn;
    @Bind(R.id.register_codeEt) //验证码
    EditText codeEt;
    @Bind(R.id.register_codeDel)//验证码清除按钮
    ImageView codeDel;
    @Bind(R.id.register_newPassEt)//新密码
    EditText newPassEt;
    @Bind(R.id.register_newPassDel)//新密码清除按钮
    ImageView newPassDel;
    @Bind(R.id.register_okPassEt)//确认密码
    EditText okPassEt;
    @Bind(R.id.register_okPassDel)//确认密码清除按钮
    ImageView okPassDel;
    @Bind(R.id.register_checkBox) //协议
    CheckBox checkBox;
    @Bind(R.id.register_okBtn) //确定按钮
    Button okBtn;
    private CountDownTimer downTimer;//倒计时
    /**
     * Stays null until smsCode reports success, so a registration sent earlier passes null.
     */
    private String codeSessionId;//获取到验证码的sessionID
    private SMSContentObserver observer;//短信监听器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding has to come after setContentView, because the lookups need the inflated layout,
        // and before initView, which uses the fields.
        ButterKnife.bind(this);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        initView();
    }

    private void initView() {
        /*创建短信监听*/
        observer = new SMSContentObserver(this, null, code -> {
            codeEt.setText(code);
        });
        //获取本机电话号
        phoneEt.setText(DeviceUtils.getLine1Number(RegisterActivity.this));
        // Puts the cursor after any prefilled number so typing continues at its end.
        phoneEt.setSelection(phoneEt.getText().length());
        phoneEt.requestFocus();
        // The threshold is over one trimmed character: one character keeps the icon hidden, two
        // show it.
        changeDelVisible(phoneDel, phoneEt.getText().toString().trim().length() > 1);
        // Only exactly 11 trimmed characters enable the button; a 10-digit number leaves it
        // disabled.
        changeBtnEnable(codeBtn, phoneEt.getText().toString().trim().length() == 11);
        initListener();//输入框的监听
        /*倒计时  每1s获取一次数字并设置显示时间*/
        downTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long mss) {
                // Skips writing to views once the screen is closing, because ticks can still
                // arrive after that.
                if (!isFinishing()) {//判断activity是否正在结束
                    String time = mss / 1000 + "秒";
                    codeBtn.setText(time);
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    //设置获取验证码的字样
                    codeBtn.setText(getResources().getString(R.string.get_sms_code));
                    // Restoring the label matters as well, because the phone listener and
                    // showError enable this button only while its text equals get_sms_code.
                    changeBtnEnable(codeBtn, true);
                }
            }
        };
    }

    /*初始化监听*/
    private void initListener() {
        //手机号码输入框监听
        phoneEt.addTextChangedListener(new TextChange(s -> {
            changeDelVisible(phoneDel, s.toString().trim().length() > 1);//清除按钮的显示、隐藏
            // Only exactly 11 trimmed characters enable it, and only while no countdown runs.
            changeBtnEnable(codeBtn, s.toString().trim().length() == 11
                    && codeBtn.getText().toString().equals(getString(R.string.get_sms_code)));//获取验证码按钮是否可点击
            // Any edit to any of the four fields re-runs the full okBtn check, so the button
            // tracks the form as a whole.
            changeOkBtnEnable();//确认按钮是否可点击
        }));
        //验证码输入框的监听
        codeEt.addTextChangedListener(new TextChange(s -> {
            // Same visibility rule as the phone field: the icon shows from two trimmed characters.
            changeDelVisible(codeDel, s.toString().trim().length() > 1);
            changeOkBtnEnable();
        }));
        //新密码输入框监听
        newPassEt.addTextChangedListener(new TextChange(s -> {
            changeDelVisible(newPassDel, s.toString().trim().length() > 1);
            changeOkBtnEnable();
        }));
        //确认密码输入框监听
        okPassEt.addTextChangedListener(new TextChange(s -> {
            changeDelVisible(okPassDel, s.toString().trim().length() > 1);
            changeOkBtnEnable();
        }));

        //设置输入框获取焦点时的清除按钮显示处理
        setFocusListener(phoneEt, phoneDel);
        // Each field's icon also follows focus, so only the focused field shows a clear icon.
        setFocusListener(codeEt, codeDel);
        setFocusListener(newPassEt, newPassDel);
        setFocusListener(okPassEt, okPassDel);
        //协议的选中监听用于确认按钮是否可点击
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> changeOkBtnEnable());
    }

    /**
     * 设置输入框获取焦点时的清除按钮显示处理
     */
    private void setFocusListener(EditText et, ImageView delIcon) {
        // Losing focus hides the icon even when the field has text; gaining focus shows it again
        // only when there are over one trimmed character.
        et.setOnFocusChangeListener((view, focus) -> changeDelVisible(delIcon, focus && et.getText().toString().trim().length() > 1));
    }

    /**
     * 当所有输入框都不为空且符合规则，协议选中，确认按钮才可点击
     */
    private void changeOkBtnEnable() {
        // Needs 11 phone characters, 6 code characters, 6 to 16 characters in each password and a
        // ticked box; "abc12" has 5, so it keeps the button off. Whether the two passwords match
        // is checked in onClick, not here.
        changeBtnEnable(okBtn, phoneEt.getText().toString().trim().length() == 11//手机号为11位
                && codeEt.getText().toString().trim().length() == 6 //验证码6位
                && newPassEt.getText().toString().trim().length() > 5 //密码至少6位
                && newPassEt.getText().toString().trim().length() < 17 //密码最多16位
                && okPassEt.getText().toString().trim().length() > 5 //确认密码至少6位
                && okPassEt.getText().toString().trim().length() < 17 //确认密码最多16位
                && checkBox.isChecked()); //协议选中
    }

    /**
     * 改变按钮是否可点击  及样式
     */
    private void changeBtnEnable(Button btn, boolean boo) {
        // Background and enabled state always change together, so the button's look matches
        // whether it accepts clicks.
        if (boo) {
            btn.setBackgroundResource(R.drawable.app_btn);
            btn.setEnabled(true);
        } else {
            btn.setBackgroundResource(R.drawable.app_btn_no);
            btn.setEnabled(false);
        }
    }

    /*改变输入框清除按钮的显示与隐藏*/
    private void changeDelVisible(ImageView delIcon, boolean boo) {
        if (boo) {
            delIcon.setVisibility(View.VISIBLE);
        } else {
            delIcon.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.register_back, R.id.register_phoneDel, R.id.register_getCodeBtn, R.id.register_codeDel,
            R.id.register_newPassDel, R.id.register_okPassDel, R.id.register_argument, R.id.register_okBtn})
    public void onClick(View v) {
        // Back just closes the screen, each clear icon empties its own field, and the code and ok
        // buttons start the two requests.
        switch (v.getId()) {
            case R.id.register_back://返回按钮
                finish();
                break;
            case R.id.register_phoneDel: //手机号清除按钮
                phoneEt.setText("");
                break;
            case R.id.register_getCodeBtn: //获取验证码按钮
                sendCode();
                break;
            case R.id.register_codeDel://验证码清除按钮
                codeEt.setText("");
                break;
            case R.id.register_newPassDel: //新密码清除按钮
                newPassEt.setText("");
                break;
            case R.id.register_okPassDel://确认密码清除按钮
                okPassEt.setText("");
                break;
            case R.id.register_okBtn: //确认按钮
                // On a mismatch only a toast is shown; okBtn stays enabled so the user can correct
                // a field and try again.
                if (newPassEt.getText().toString().trim().equals(okPassEt.getText().toString().trim())) {//判断确认密码是否一致
                    userRegister();//注册
                } else {
                    ToastUtils.showCenterToast("两次密码不一致");
                }
                break;
        }
    }

    /*注册*/
    private void userRegister() {
        // Disabled before the request is made so it cannot be sent twice; register or showError
        // then re-run the full check.
        changeBtnEnable(okBtn, false);
        // The confirm value is sent as the password; it equals the new password by the check in
        // onClick, and all values are trimmed.
        new RegisterPresenter(this, this).register(phoneEt.getText().toString().trim(), okPassEt.getText().toString().trim(),
                codeEt.getText().toString().trim(), codeSessionId);
    }

    /*获取短信验证码*/
    private void sendCode() {
        // Kept disabled until smsCode or showError decides whether the code button can be used
        // again.
        changeBtnEnable(codeBtn, false);
        new SendSmsCodePresenter(this, this).sendCode(phoneEt.getText().toString().trim());
    }

    /*注册回调*/
    @Override
    public void register(RegisterM registerM) {
        ToastUtils.showToast("msg=" + registerM.getMsg());
        // Codes -1 and 0 re-run the check on okBtn and 1 closes the screen; any other value
        // matches no case, so okBtn stays disabled.
        switch (registerM.getMsg()) {
            case -1:
                // Re-evaluating, rather than simply enabling, takes account of edits made while
                // the request was running.
                changeOkBtnEnable();
                ToastUtils.showCenterToast("验证码不正确");
                break;
            case 0:
                changeOkBtnEnable();
                ToastUtils.showCenterToast(registerM.getError());
                break;
            case 1:
                ToastUtils.showCenterToast("注册成功");
                finish();
                break;
        }
    }

    /*获取短信验证码回调*/
    @Override
    public void smsCode(SendSmsCodeM codeM) {
        // Code 0 lets the user retry at once; code 1 starts the watch and the countdown; any other
        // value leaves the button disabled.
        switch (codeM.getMsg()) {
            case 0:
                changeBtnEnable(codeBtn, true);
                ToastUtils.showCenterToast("验证码发送失败，请重试");
                JLog.e("获取短信验证码：" + codeM.getMsg() + ",errorInfo:" + codeM.getError());
                break;
            case 1:
                ToastUtils.showCenterToast("验证码发送成功，请注意查收");
                //注册内容观察者，重发时先注销上一次的
                getContentResolver().unregisterContentObserver(observer);
                // Passing true also reports changes to URIs below the SMS one, so the observer is
                // told of new messages stored there.
                getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, observer);
                codeSessionId = codeM.getMsg_id();
                // While the countdown runs the label differs from get_sms_code, so the phone
                // listener and showError keep the button disabled until onFinish.
                downTimer.start();//开始倒计时
                break;
        }
    }

    @Override
    public void showError(Throwable e) {
        super.showError(e);
        // Either request may have been the one that failed, so both buttons are restored; the code
        // button only when no countdown runs.
        changeBtnEnable(codeBtn, codeBtn.getText().toString().equals(getString(R.string.get_sms_code)));
        changeOkBtnEnable();
        // String.valueOf turns a null message into "null", so the string switch gets no null and
        // does not throw.
        switch (String.valueOf(e.getLocalizedMessage())) {
            // Only this one exact message gets its own toast; any other message gets no further
            // handling here.
            case "failed to connect to /192.168.8.89 (port 80) after 15000ms":
                ToastUtils.showCenterToast("连接超时，请重试");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the SMS watch and the countdown with the screen; both would keep it alive.
        getContentResolver().unregisterContentObserver(observer);
        // Stops pending ticks from reaching this closed screen.
        downTimer.cancel();
        super.onDestroy();
    }
}
