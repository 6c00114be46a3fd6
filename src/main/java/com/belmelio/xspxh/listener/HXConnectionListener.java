/*
 * Handles the chat SDK's connection-loss callbacks and also serves as the callback for the logout
 * it starts. Each disconnect is handled on the activity's UI thread. When the account was removed
 * or signed in on another device, the handler clears the local login, posts a LoginEventBus with
 * code 2, sets the push alias again and shows a dialog leading to LoginActivity. Any other error
 * code only logs a message when the network is down. The activity passed to the constructor, and a
 * UserHelper built from it, are used by every branch.
 */
package com.belmelio.xspxh.listener;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.bus.LoginEventBus;
import com.belmelio.xspxh.module.other.JPushAlias;
import com.belmelio.xspxh.module.other.LoginActivity;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.NetUtils;
import com.belmelio.xspxh.utils.UserHelper;

import org.greenrobot.eventbus.EventBus;

public class HXConnectionListener implements EMConnectionListener, EMCallBack {
    private Activity activity;
    private UserHelper userHelper;

    public HXConnectionListener(Activity activity) {
        super();
        this.activity = activity;
        userHelper = new UserHelper(activity);
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(final int error) {
        // The dialog and activity launch below need the UI thread, so the whole handler is posted
        // there.
        activity.runOnUiThread(() -> {
            switch (error) {
                case EMError.USER_REMOVED:
                    // 显示帐号已经被移除
                    JLog.e("ease_ui: 账号已被移除");
                    // The isFinishing check keeps a closing activity from clearing the login,
                    // posting the event or opening a dialog.
                    if (!activity.isFinishing()) {
                        userHelper.exitLogin();
                        LoginEventBus bus = new LoginEventBus(2);
                        EventBus.getDefault().post(bus);
                        // The alias is set from the user id read after exitLogin, with no phone
                        // number.
                        new JPushAlias(activity,userHelper.getUserId(),null).setAlias();
                        showDialog();
                    }
                    break;
                case EMError.USER_LOGIN_ANOTHER_DEVICE:
                    // 显示帐号在其他设备登录
                    JLog.e("ease_ui: 帐号在其他设备登录,被迫下线");
                    // Passing this object makes onSuccess or onError below report the logout
                    // result. The logout is requested before the isFinishing check, so it runs
                    // even when the activity is closing.
                    EMClient.getInstance().logout(true,HXConnectionListener.this);
                    if (!activity.isFinishing()) {
                        userHelper.exitLogin();
                        LoginEventBus bus = new LoginEventBus(2);
                        EventBus.getDefault().post(bus);
                        new JPushAlias(activity,userHelper.getUserId(),null).setAlias();
                        showDialog();
                    }
                    break;
                // No reconnect is attempted here, and nothing at all happens when the network is
                // up.
                default:
                    //连接不到聊天服务器
                    if (!NetUtils.isConnected(activity)) {
                        JLog.e("ease_ui: 当前网络不可用");
                    }
                    break;
            }
        });
    }
    private void showDialog(){
        // The dialog is built on the most recent tracked activity, so it shows over whichever
        // screen is in front. It cannot be dismissed by the back key or an outside touch.
        Activity lastActivity = ActivityManagerUtil.getInstance().getLastActivity();
        new MaterialDialog.Builder(lastActivity)
                .title("账号退出提醒")
                .content("您的账号登录信息已过期，请重新登录。")
                .positiveText("好的")
                .onPositive((MaterialDialog dialog, DialogAction which) -> {
                    // Confirming opens LoginActivity from the listener's own activity and posts
                    // ActivityFinishBus code 1 to its subscribers.
                    ActivityManagerUtil.startActivity(activity, LoginActivity.class,null);
                    EventBus.getDefault().post(new ActivityFinishBus(1));
                })
                .cancelable(false).canceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void onSuccess() {
        JLog.e("ease_ui: 下线成功了");
    }

    @Override
    public void onError(int code, String error) {
        JLog.e("ease_ui: 下线失败,"+code+",msg:"+error);
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
