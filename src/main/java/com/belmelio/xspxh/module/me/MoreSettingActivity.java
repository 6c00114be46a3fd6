/*
 * Shows a settings screen whose rows are built at runtime from a string array. Each row is paired
 * by index with an icon and tagged 1 to 4, so one click handler can route them. Row 1 starts a
 * forced update check behind a progress dialog, which the update callback closes through a
 * main-thread Handler. Row 2 shows a timed clearing dialog, row 3 opens the about screen and row 4
 * shows a toast. The screen also closes when an ActivityFinishBus event with code 1 arrives; for
 * this it registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.belmelio.xspxh.module.me;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bmob.v3.update.BmobUpdateAgent;

import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.DensityUtil;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 更多设置界面
 */
public class MoreSettingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ms_container)
    LinearLayout containerLL;
    /**
     * Icons are indexed by row position in R.array.more_setting_text, so this array needs at least
     * as many entries as that string array, or initView throws ArrayIndexOutOfBoundsException.
     * Order must match the tags 1 to 4 handled in onClick.
     */
    private int[] drawableStart = new int[]{
            R.mipmap.icon_update,
            R.mipmap.icon_clear,
            R.mipmap.icon_about_us,
            R.mipmap.icon_user_argument};
    private CustomDialog checkUpdateDialog;//验证更新Dialog
    private CustomDialog clearCacheDialog;//清除缓存Dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        // Binding must follow setContentView, because the binder looks the container up in the
        // inflated layout and throws when that required view is missing.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        // Any other code is ignored, and the isFinishing check keeps a second event from calling
        // finish on a screen that is already closing.
        if (finishBus.getCode() == 1) {
            if (!isFinishing())
                finish();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        checkUpdateDialog = new CustomDialog(this, "检查更新中...");
        clearCacheDialog = new CustomDialog(this, "正在清除缓存...");
        checkUpdateDialog.isBackDismiss(true);
        clearCacheDialog.isBackDismiss(true);
        /**
         * 返回
         */
        findViewById(R.id.moreSetting_back).setOnClickListener(v -> finish());
        /**
         * 自定义linearlayout按钮
         */
        String[] msText = getResources().getStringArray(R.array.more_setting_text);
        for (int i = 0; i < msText.length; i++) {
            // The container is passed only so the row gets matching layout params; attachToRoot is
            // false because the row is added explicitly at the end of the loop.
            View v = LayoutInflater.from(this).inflate(R.layout.view_me_linear_tv, containerLL, false);
            TextView tv = (TextView) v.findViewById(R.id.meLinearTv);
            Drawable left = getResources().getDrawable(drawableStart[i]);
            Drawable right = getResources().getDrawable(R.mipmap.icon_to_right_more);
            // Bounds are set by hand because setCompoundDrawables draws a drawable only within its
            // own bounds, and drawables freshly loaded from resources have none.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 50));
            // Odd-indexed rows get a 1 dp gap above and even ones 10 dp, so four rows get margins
            // of 10, 1, 10, 1 and read as two pairs.
            lp.setMargins(0, DensityUtil.dip2px(this, (i % 2 == 1) ? 1 : 10), 0, 0);
            tv.setLayoutParams(lp);
            tv.setText(msText[i]);
            tv.setCompoundDrawables(left, null, right, null);
            // Tags start at 1, so row index 0 maps to case 1 in onClick.
            v.setTag(i + 1);
            v.setOnClickListener(this);
            containerLL.addView(v);
        }
    }

    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag();
        switch (tag) {
            case 1://检查更新
                checkUpdateDialog.show();
                BmobUpdateAgent.setUpdateOnlyWifi(false);
                BmobUpdateAgent.forceUpdate(this);
                BmobUpdateAgent.setUpdateListener((updateStatus, updateResponse) -> {
                    if (!isFinishing()) {
                        // Dismissal goes through Handler message 1 rather than being done
                        // directly; statuses other than 1, -1 and 2 close the dialog without any
                        // toast.
                        handler.sendEmptyMessage(1);
                        switch (updateStatus) {
                            case 1:
                                ToastUtils.showToast("已经是最新版本啦");
                                break;
                            case -1:
                                ToastUtils.showToast("服务器连接失败");
                                break;
                            case 2:
                                ToastUtils.showToast("服务器出错啦");
                                break;
                        }
                    }
                });
                break;
            case 2://清除缓存
                clearCacheDialog.show();
                // The dialog stays up for 1500 ms before the completion toast; neither runs once
                // the screen is closing.
                new Handler().postDelayed(() -> {
                    if (!isFinishing()) {
                        clearCacheDialog.dismiss();
                        ToastUtils.showCenterToast("清除完成");
                    }
                }, 1500);
                break;
            case 3://关于我们
                ActivityManagerUtil.startActivity(this, AboutUsActivity.class, null);
                break;
            case 4://用户协议
                ToastUtils.showToast("程序员小哥正在努力的做这块呢");
                break;
        }
    }

    /**
     * Created without a Looper argument while the activity is constructed, so it handles messages
     * on the main thread; only what 1 does anything.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    checkUpdateDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
