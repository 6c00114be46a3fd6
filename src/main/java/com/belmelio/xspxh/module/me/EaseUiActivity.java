/*
 * Hosts EaseUI's EaseChatFragment in the easeUi_container view, under a title bar with a back
 * button. The fragment gets the starting intent's extras as its arguments. Like the other screens,
 * it closes on an ActivityFinishBus with code 1 while registered with EventBus.
 */
package com.belmelio.xspxh.module.me;

import android.os.Bundle;
import android.widget.TextView;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Customer-service chat: hosts EaseUI's chat fragment, which reads the extra "userId" (the chat
 * partner) from its arguments.
 */
public class EaseUiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ease_ui);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.titleBar_title)).setText("在线客服");
        findViewById(R.id.titleBar_back).setOnClickListener(v -> finish());
        // After a recreation the fragment manager has restored the chat already.
        if (savedInstanceState == null) {
            EaseChatFragment chatFragment = new EaseChatFragment();
            // The whole extras bundle is handed over as is, so whatever the caller put in the
            // intent reaches the fragment. With no extras, getExtras returns null and the
            // arguments are null.
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.easeUi_container, chatFragment).commit();
        }
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        // The isFinishing check avoids a second finish on a screen that is already closing.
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
