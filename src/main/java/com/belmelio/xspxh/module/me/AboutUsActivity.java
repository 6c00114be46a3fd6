/*
 * Static info screen. onCreate sets the title bar and fills the content view through SPUtils,
 * using the name "about_us" and the key "about_us_data", with an empty string when nothing is
 * stored. It registers with EventBus in onCreate and unregisters in onDestroy, so an
 * ActivityFinishBus with code 1 can close it in between.
 */
package com.belmelio.xspxh.module.me;

import android.os.Bundle;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the about-us text that AboutUsPresenter cached when the app started (the layout's hint
 * shows while there is none).
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.titleBar_title)).setText("关于我们");
        findViewById(R.id.titleBar_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.aboutUs_content)).setText(new SPUtils(this, "about_us").getString("about_us_data", ""));
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        // isFinishing skips a second finish when the screen is already closing.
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
