/*
 * Registers a JPush alias for the device. setAlias posts a message to a handler, which calls
 * JPushInterface.setAlias with the stored alias. The callback accepts result code 0 and otherwise
 * re-posts the same message with a delay, so attempts go on until one returns 0.
 */
package com.belmelio.xspxh.module.other;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

public class JPushAlias {

    private static final int MSG_SET_ALIAS = 1001;
    private Context context;
    private String userId;
    private String alias;
    private TagAliasCallback callback;
    private Handler mHandler;

    public JPushAlias(Context context, String userId, String alias) {
        this.context = context;
        this.userId = userId;
        this.alias = alias;
        initAliasCallBack();
        initHandler();
    }

    public void setAlias() {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    private void initAliasCallBack() {
        // Retry setting the alias after 10 seconds on failure
        this.callback = (code, resultAlias, tags) -> {
            switch (code) {
                case 0:
                    break;
                default:
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 10);
                    break;
            }
        };
    }

    private void initHandler() {
        // The no-argument Handler binds to the Looper of the thread that constructs this object,
        // so every alias call and retry runs on that thread.
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SET_ALIAS:
                        JPushInterface.setAlias(context, String.valueOf(msg.obj), callback);
                        break;
                }
            }
        };
    }
}
