/*
 * Screen for resetting a password with an SMS code. initData picks the phone number from the
 * intent extras or the device, and initView fills the form, builds the SMS observer and a
 * 60-second countdown, and attaches the listeners. Text and focus listeners keep each clear icon
 * and both buttons in step with length rules. A code tap disables the button and asks
 * SendSmsCodePresenter for a code; on success smsCode stores the session id, starts the countdown
 * and watches incoming SMS to fill in the code. The confirm tap validates the form and sends
 * phone, session id, code and password to ReSetPasswordPresenter, and a successful reset closes
 * the screen.
 */
package com.belmelio.xspxh.module.other;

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
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.entity.ReSetPasswordM;
import com.belmelio.xspxh.entity.SendSmsCodeM;
import com.belmelio.xspxh.listener.SMSContentObserver;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.ReSetPasswordPresenter;
import com.belmelio.xspxh.presenter.SendSmsCodePresenter;
import com.belmelio.xspxh.utils.DeviceUtils;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.TextChange;
import com.belmelio.xspxh.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 重置密码
 */

public class ReSetPasswordActivity extends BaseActivity implements IView.ISendSmsCodeView, IView.IReSetPassword {

    /**
     * These fields are filled by the view binder, so they must stay non-private and are null after
     * unbind.
     */
    @Bind(R.id.resetPass_phoneEt)
    EditText phoneEt;
    @Bind(R.id.resetPass_phoneDel)
    ImageView phoneDel;
    @Bind(R.id.resetPass_getCodeBtn)
    Button getCodeBtn;
    @Bind(R.id.resetPass_codeEt)
    EditText codeEt;
    @Bind(R.id.resetPass_codeDel)
    ImageView codeDel;
    @Bind(R.id.resetPass_newPassEt)
    EditText newPassEt;
    @Bind(R.id.resetPass_newPassDel)
    ImageView newPassDel;
    @Bind(R.id.resetPass_okPassEt)
    EditText okPassEt;
    @Bind(R.id.resetPass_okPassDel)
    ImageView okPassDel;
    @Bind(R.id.resetPass_okBtn)
    Button okBtn;

    /**
     * 当前设备绑定手机号
     */
    private String currentPhone;
    /**
     * 短信内容观察者
     */
    private SMSContentObserver observer;
    /**
     * 计时器
     */
    private CountDownTimer downTimer;
    /**
     * 获取验证码 session id
     */
    private String codeSessionId;

    /**
     * Views must be bound before initView uses them, and initData must run first because initView
     * writes currentPhone into the phone field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_reset);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));

        initData();
        initView();

    }

    /**
     * Any posted finish event with code 1 closes this screen and other codes are ignored; the
     * isFinishing check prevents a second finish call.
     */
    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus){
        if(finishBus.getCode() == 1 && !isFinishing()){
            finish();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // When extras exist but lack the currentPhone key, currentPhone stays null and the device
        // number is not tried.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentPhone = bundle.getString("currentPhone");
        }else{
            // With no extras at all, the number comes from DeviceUtils.getLine1Number.
            currentPhone = DeviceUtils.getLine1Number(this);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Writing the received code into the code field triggers its text listener, which can
        // enable the confirm button without any typing.
        observer = new SMSContentObserver(this, null, s -> {
            codeEt.setText(s);
        });
        phoneEt.setText(currentPhone);
        // Puts the cursor after the prefilled number.
        phoneEt.setSelection(phoneEt.getText().length());
        phoneEt.requestFocus();
        // The clear icon shows only for more than one character, so a single digit such as "1"
        // keeps it hidden.
        changeDelVisible(phoneDel, phoneEt.getText().toString().trim().length() > 1);
        // No countdown can be running yet, so only the 11-character length decides whether the
        // code button starts enabled.
        changeBtnEnable(getCodeBtn, phoneEt.getText().toString().trim().length() == 11);

        // The listeners are attached after the prefill, so setting the phone text above does not
        // run their callbacks.
        initListener();

        // Runs for 60000 ms and ticks every 1000 ms; with 42000 ms left the button reads "42秒".
        // While the label differs from get_sms_code, the phone listener and showError treat the
        // countdown as running.
        downTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick can still arrive after finish has been called, so the label is left alone
                // then.
                if (!isFinishing()) {
                    String time = millisUntilFinished / 1000 + "秒";
                    getCodeBtn.setText(time);
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    // Restoring the exact get_sms_code text is what the label-equality checks rely
                    // on; the button is enabled whatever the phone field holds.
                    getCodeBtn.setText(getResources().getString(R.string.get_sms_code));
                    changeBtnEnable(getCodeBtn, true);
                }
            }
        };
    }

    /**
     * 监听输入框的焦点和输入内容
     */
    private void initListener() {
        phoneEt.addTextChangedListener(new TextChange(s -> {
            changeDelVisible(phoneDel, s.toString().trim().length() > 1);
            // Sending a code needs exactly 11 characters after trimming, and no countdown running.
            changeBtnEnable(getCodeBtn, s.toString().trim().length() == 11
                    && getCodeBtn.getText().toString().equals(getString(R.string.get_sms_code)));
            // Every edit in any of the four fields re-checks whether the confirm button may be
            // used.
            changeOkBtnEnable();
        }));
        codeEt.addTextChangedListener(new TextChange(s -> {
            changeDelVisible(codeDel, s.toString().trim().length() > 1);
            changeOkBtnEnable();
        }));
        newPassEt.addTextChangedListener(new TextChange(s -> {
            changeDelVisible(newPassDel, s.toString().trim().length() > 1);
            changeOkBtnEnable();
        }));
        okPassEt.addTextChangedListener(new TextChange(s -> {
            changeDelVisible(okPassDel, s.toString().trim().length() > 1);
            changeOkBtnEnable();
        }));
        // On focus the icon shows only for the focused field holding more than one character; the
        // text listeners show it regardless of focus.
        setFocusListener(phoneEt, phoneDel);
        setFocusListener(codeEt, codeDel);
        setFocusListener(newPassEt, newPassDel);
        setFocusListener(okPassEt, okPassDel);
    }

    /**
     * 设置焦点改变监听
     */
    private void setFocusListener(EditText et, ImageView del) {
        et.setOnFocusChangeListener((v, hasFocus) -> {
            changeDelVisible(del, hasFocus && et.getText().toString().trim().length() > 1);
        });
    }

    /**
     * 改变确定按钮可点性
     */
    private void changeOkBtnEnable() {
        // Requires an 11-character phone, a 6-character code and both passwords of 6 to 16 trimmed
        // characters; for example 16 passes and 17 fails. Whether the two passwords match is
        // checked only in resetPass.
        changeBtnEnable(okBtn,
                phoneEt.getText().toString().trim().length() == 11
                        && codeEt.getText().toString().trim().length() == 6
                        && newPassEt.getText().toString().trim().length() > 5
                        && newPassEt.getText().toString().trim().length() < 17
                        && okPassEt.getText().toString().trim().length() > 5
                        && okPassEt.getText().toString().trim().length() < 17);
    }

    /**
     * 改变按钮点击状态
     */
    private void changeBtnEnable(Button btn, boolean flag) {
        // Background and enabled state change together, so the look always matches whether taps
        // are accepted.
        if (flag) {
            btn.setBackgroundResource(R.drawable.app_btn);
            btn.setEnabled(true);
        } else {
            btn.setBackgroundResource(R.drawable.app_btn_no);
            btn.setEnabled(false);
        }
    }

    /**
     * 改变删除图标显示和隐藏
     */
    private void changeDelVisible(ImageView del, boolean visible) {
        // GONE also frees the icon's layout space, unlike INVISIBLE.
        if (visible) {
            del.setVisibility(View.VISIBLE);
        } else {
            del.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.resetPass_back, R.id.resetPass_phoneDel, R.id.resetPass_getCodeBtn,
            R.id.resetPass_codeDel, R.id.resetPass_newPassDel, R.id.resetPass_okPassDel,
            R.id.resetPass_okBtn})
    public void onClick(View view) {
        // One handler serves every clickable view, told apart by ID; back just closes the screen.
        switch (view.getId()) {
            case R.id.resetPass_back:
                finish();
                break;
            case R.id.resetPass_phoneDel:
                // Clearing the text fires the field's text listener, which hides the icon and
                // re-checks the buttons.
                phoneEt.setText("");
                break;
            case R.id.resetPass_getCodeBtn:
                sendCode();
                break;
            case R.id.resetPass_codeDel:
                codeEt.setText("");
                break;
            case R.id.resetPass_newPassDel:
                newPassEt.setText("");
                break;
            case R.id.resetPass_okPassDel:
                okPassEt.setText("");
                break;
            case R.id.resetPass_okBtn:
                resetPass();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // The button is disabled at once so repeated taps cannot send again while the request is
        // pending; the failure branch of smsCode, showError or the end of the countdown enables it
        // again.
        changeBtnEnable(getCodeBtn, false);
        new SendSmsCodePresenter(this, this)
                .sendCode(phoneEt.getText().toString().trim());
    }

    @Override
    public void smsCode(SendSmsCodeM m) {
        // 1 means sent and 0 means failed; any other value does nothing, leaving the code button
        // disabled.
        switch (m.getMsg()) {
            case 1: // 验证码发送成功
                ToastUtils.showCenterToast("验证码发送成功，请注意查收");
                // Watches the whole SMS provider tree (descendants included) so a newly received
                // code can be filled in automatically. A resend first drops the earlier
                // registration.
                getContentResolver().unregisterContentObserver(observer);
                // Passing true as the second argument also matches descendant URIs, so messages
                // stored under the SMS provider's child paths are seen too.
                getContentResolver().registerContentObserver(Uri.parse("content://sms/"),
                        true, observer);
                // The session id is kept for resetPass; each successful send overwrites the
                // previous one.
                codeSessionId = m.getMsg_id();
                downTimer.start();
                JLog.e("获取短信验证码：" + m.getMsg()+","+m.getMsg_id());
                break;
            case 0: // 验证码发送失败
                // The button is enabled again without re-checking the phone length.
                changeBtnEnable(getCodeBtn, true);
                ToastUtils.showCenterToast("验证码发送失败，请重试");
                JLog.e("获取短信验证码：" + m.getMsg() + ",errorInfo:" + m.getError());
                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetPass() {
        // All four values are trimmed, so leading and trailing spaces never reach the server.
        String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        String newPass = newPassEt.getText().toString().trim();
        String okPass = okPassEt.getText().toString().trim();
        // Checks run phone first, then code, then passwords; any password failure, whether length
        // or mismatch, lands in the final branch.
        if(phone.length() != 11){
            ToastUtils.showCenterToast("请输入11位正确的手机号码");
        }else if(code.length() != 6){
            ToastUtils.showCenterToast("请输入6位正确的验证码");
        }else if(newPass.length() > 5 && newPass.length() < 17
                && okPass.length() > 5 &&okPass.length() < 17 && newPass.equals(okPass)) {
            // okPass equals newPass at this point; codeSessionId is still null if no send has
            // succeeded on this screen.
            new ReSetPasswordPresenter(this, this).resetPass(
                    phone,
                    codeSessionId,
                    code,
                    okPass);
        }else{
            ToastUtils.showCenterToast("两次密码不一致");
        }
    }

    @Override
    public void resetPassword(ReSetPasswordM m) {
        // 1 closes the screen after the toast; 0 keeps the screen and its entered values so the
        // user can retry.
        switch (m.getMsg()) {
            case 1: // 密码重置成功
                ToastUtils.showCenterToast("密码已重置");
                finish();
                break;
            case 0: // 密码重置失败
                ToastUtils.showCenterToast("密码重置失败，请重试");
                break;
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // Runs for any error, including a failed reset, so the code button becomes tappable again
        // unless the countdown is running.
        changeBtnEnable(getCodeBtn, getCodeBtn.getText().toString().equals(getString(R.string.get_sms_code)));
        super.showError(throwable);
    }


    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // Ends the SMS watch and the countdown with the screen; both would keep it alive.
        getContentResolver().unregisterContentObserver(observer);
        downTimer.cancel();
        super.onDestroy();
    }
}
