/*
 * Static page. onCreate only sets the layout, the status-bar color and the title bar with its back
 * button, so all content comes from the layout. It registers with EventBus so an ActivityFinishBus
 * with code 1 can close it, and unregisters in onDestroy.
 */
package com.belmelio.xspxh.module.me;

import android.os.Bundle;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 推荐有奖: the refer-a-friend page, its award text only.
 */
public class RecommendAwardsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_awards);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.titleBar_title)).setText("推荐有奖");
        findViewById(R.id.titleBar_back).setOnClickListener(v -> finish());
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        // isFinishing prevents a second finish on a screen that is already closing.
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
