/*
 * Shows a confirmation dialog with the given title and number, and when the positive button is
 * pressed starts a direct-call intent for that number through the activity passed to the
 * constructor.
 */
package com.belmelio.xspxh.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * @Summary：用于显示呼叫提示框
 */
public class CallDialog {

    private Activity activity;

    public CallDialog(Activity activity) {
        this.activity = activity;
    }

    public void callPhone(String title, final String phone) {

        new MaterialDialog.Builder(activity)
                .title(title)
                .content(phone)
                .positiveText("拨打")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // ACTION_CALL dials at once without the dialer screen, so the app needs
                        // the CALL_PHONE permission or startActivity throws.
                        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                    }
                }).show();
    }
}
