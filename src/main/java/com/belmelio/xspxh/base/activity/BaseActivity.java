package com.belmelio.xspxh.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belmelio.xspxh.base.iview.IBaseView;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.ToastUtils;

/**
 * Activity的基类: keeps ActivityManagerUtil's list of open screens. Subclasses set their own
 * content, bind their views and register on EventBus themselves.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerUtil.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManagerUtil.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void showError(Throwable e) {
        ToastUtils.showToast("错误" + e.getMessage());
        JLog.e("error:" + e.getClass().getName() + "," + e.getLocalizedMessage());
    }
}
