/*
 * Lets the user set a password by typing it twice, with a clear icon beside each field. Save
 * checks the input locally, then passes the user id, phone and password to SetPasswordPresenter,
 * which reports back through setPassword or showError. A successful save and the back dialog's
 * negative button both return LOGIN_SUCCESS under "isLogin" to the caller, with
 * LoginActivity.REQUEST_CODE as the result code, and then finish. The back key goes through that
 * same dialog rather than closing the screen directly.
 */
package com.belmelio.xspxh.module.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.entity.SetPasswordM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.SetPasswordPresenter;
import com.belmelio.xspxh.utils.TextChange;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UserHelper;

public class SetPasswordActivity extends BaseActivity implements IView.ISetPassword {

    @Bind(R.id.setPass_newPassEt)
    EditText newPassEt;
    @Bind(R.id.setPass_newPassDel)
    ImageView newPassDel;
    @Bind(R.id.setPass_okPassEt)
    EditText okPassEt;
    @Bind(R.id.setPass_okPassDel)
    ImageView okPassDel;

    private UserHelper userHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pass);
        // Binding must follow setContentView so the views exist in the inflated layout. It must
        // also precede initView, which uses the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        initView();
    }
    /**
     * 初始化控件
     */
    private void initView() {
        userHelper = new UserHelper(this);
        // The watcher checks the raw length, so "a" hides the icon and "ab" shows it. Clearing a
        // field back to empty also hides it.
        newPassEt.addTextChangedListener(new TextChange(s -> changeDelVisible(newPassDel, s.length() > 1)));
        okPassEt.addTextChangedListener(new TextChange(s -> changeDelVisible(okPassDel, s.length() > 1)));
        setFocusListener(newPassEt, newPassDel);
        setFocusListener(okPassEt, okPassDel);
    }
    /**
     * 删除按钮显示、隐藏
     */
    private void changeDelVisible(ImageView delIcon, boolean visible) {
        if (visible) {
            delIcon.setVisibility(View.VISIBLE);
        } else {
            delIcon.setVisibility(View.GONE);
        }
    }
    /**
     * 获取焦点设置
     */
    private void setFocusListener(EditText et, ImageView delIcon) {
        // The icon is always hidden when focus is lost. On focus gain the trimmed length is used,
        // so " a " keeps the icon hidden, while the watcher would show it for that raw length of
        // 3.
        et.setOnFocusChangeListener((view, hasFocus) -> changeDelVisible(delIcon, hasFocus && et.getText().toString().trim().length() > 1));
    }
    /**
     * One handler serves four ids, and they must match the ids wired in the view binder.
     */
    @OnClick({R.id.setPass_newPassDel, R.id.setPass_okPassDel, R.id.setPass_back, R.id.setPass_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setPass_newPassDel:
                newPassEt.setText("");
                break;
            case R.id.setPass_okPassDel:
                okPassEt.setText("");
                break;
            case R.id.setPass_back:
                back();
                break;
            case R.id.setPass_save:
                save();
                break;
        }
    }

    /**
     * 返回
     */
    private void back() {
        // Neither an outside touch nor the back key can dismiss the dialog. The positive button
        // has no callback, so it only closes the dialog and the user stays on this screen.
        new MaterialDialog.Builder(this)
                .content("您当前未设置密码\n默认密码为您的手机号\n请知晓并及时更改。")
                .positiveText("设置密码").negativeText("知道了")
                .onNegative((dialog, which) -> {
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("isLogin", LoginActivity.LOGIN_SUCCESS);
                    intent.putExtras(bundle);
                    // The caller gets LoginActivity.REQUEST_CODE as the result code, together with
                    // the "isLogin" extra.
                    setResult(LoginActivity.REQUEST_CODE, intent);
                    finish();
                }).canceledOnTouchOutside(false)
                .cancelable(false).show();
    }
    /**
     * 设置密码
     */
    private void save() {
       String newPass=newPassEt.getText().toString().trim();
       String  okPass=okPassEt.getText().toString().trim();
        if (newPass.length()<6&&okPass.length()<6){
            ToastUtils.showToast("请输入6-16位密码");
        }else if (!newPass.equals(okPass)){
            ToastUtils.showToast("两次密码不一致");
        }else {
            // A new presenter is built on each save, and its result comes back to this activity
            // through setPassword or showError. The user id is stored as a string and parsed to an
            // int here.
            new SetPasswordPresenter(this, this).setPassword(Integer.parseInt(userHelper.getUserId()),
                    userHelper.getUserPhone(),okPass);
        }
    }

    @Override
    public void setPassword(SetPasswordM setPasswordM) {
        // A msg of 0 means failure and 1 means success. Any other value shows nothing and leaves
        // the screen open.
        switch (setPasswordM.getMsg()){
            case 0:
                ToastUtils.showCenterToast("密码设置失败");
                break;
            case 1:
                ToastUtils.showCenterToast("密码设置成功");
                // This returns the same result as the back dialog's negative path, so the caller
                // treats both as a completed login.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putInt("isLogin", LoginActivity.LOGIN_SUCCESS);
                intent.putExtras(bundle);
                setResult(LoginActivity.REQUEST_CODE, intent);
                finish();
                break;
        }
    }

    @Override
    public void showError(Throwable e) {
        // The base handling runs first, then a generic connection-error toast follows.
        super.showError(e);
        ToastUtils.showToast("连接错误");
    }

    @Override
    public void onBackPressed() {
        // Pressing back shows the dialog, so leaving this screen always ends in either setting a
        // password or accepting the notice.
        back();
    }
}
