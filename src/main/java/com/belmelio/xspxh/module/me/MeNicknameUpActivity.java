/*
 * Template for editing one profile field. onCreate asks the hooks title, hint and current for the
 * screen's texts. save sends the trimmed value with the hook's code. onChangeResult, the
 * presenter's callback, passes the value to store. A subclass changes which field is edited by
 * overriding those five hooks.
 */
package com.belmelio.xspxh.module.me;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.bus.LoginEventBus;
import com.belmelio.xspxh.entity.ChangeUserInfoM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.ChangeUserInfoPresenter;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Edits the nickname through changeinfo with parameter code "0". On success it is stored in
 * UserHelper and LoginEventBus(3) tells the Me page to reload. MeInformationUpActivity edits the
 * signature the same way through the hooks below.
 */
public class MeNicknameUpActivity extends BaseActivity implements IView.IChangeUserInfo {
    private EditText editText;
    /**
     * Protected so that subclass hooks can read and write the stored user data. It is set in
     * onCreate before current or store can run.
     */
    protected UserHelper userHelper;
    private ChangeUserInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info_up);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.titleBar_title)).setText(title());
        findViewById(R.id.titleBar_back).setOnClickListener(v -> finish());
        userHelper = new UserHelper(this);
        presenter = new ChangeUserInfoPresenter(this, this);
        editText = (EditText) findViewById(R.id.meInfoUp_et);
        editText.setHint(hint());
        // Shows the stored value so the user edits it rather than starting from a blank field.
        editText.setText(current());
        findViewById(R.id.meInfoUp_save).setOnClickListener(v -> save());
    }

    private void save() {
        String value = editText.getText().toString().trim();
        if (value.isEmpty()) {
            // An empty field repeats the hint as a toast, e.g. "请输入昵称", and sends nothing.
            ToastUtils.showCenterToast(hint());
            return;
        }
        // The stored string id is parsed to the int the presenter takes; a non-numeric id throws
        // here.
        presenter.changeInfo(Integer.parseInt(userHelper.getUserId()), value, code());
    }

    @Override
    public void onChangeResult(ChangeUserInfoM result) {
        if (result.getMsg() == 1) {
            store(editText.getText().toString().trim());
            EventBus.getDefault().post(new LoginEventBus(3));
            ToastUtils.showCenterToast("修改成功");
            finish();
        } else {
            // On failure nothing is stored and the screen stays open.
            ToastUtils.showCenterToast("保存失败");
        }
    }

    protected String title() {
        return "修改昵称";
    }

    protected String hint() {
        return "请输入昵称";
    }

    protected String current() {
        return userHelper.getUsername();
    }

    /** The changeinfo parameter code of the edited field. */
    protected String code() {
        return "0";
    }

    protected void store(String value) {
        userHelper.putUsername(value);
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        if (finishBus.getCode() == 1 && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
