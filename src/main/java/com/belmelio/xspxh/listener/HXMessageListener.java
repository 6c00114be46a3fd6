package com.belmelio.xspxh.listener;

import android.app.Activity;

import com.belmelio.xspxh.utils.ToastUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Chat message listener: tells the user when customer service has written.
 */
public class HXMessageListener implements EMMessageListener {
    private final Activity activity;

    public HXMessageListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Arrives on the chat SDK's thread, so the toast is shown on the UI thread.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        activity.runOnUiThread(() -> ToastUtils.showCenterToast("收到客服新消息"));
    }
}
