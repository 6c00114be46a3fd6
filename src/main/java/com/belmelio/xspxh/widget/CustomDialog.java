package com.belmelio.xspxh.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.belmelio.xspxh.R;

/**
 * "请稍等" progress dialog shown while a request runs. The back key is ignored unless
 * isBackDismiss(true) was called; then it closes the dialog and tells the callback.
 */
public class CustomDialog extends Dialog {
    private DialogPreBack callback;
    private boolean backDismiss;

    public CustomDialog(Context context, String message) {
        this(context, message, null);
    }

    public CustomDialog(Context context, String message, DialogPreBack callback) {
        super(context);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        setCanceledOnTouchOutside(false);
    }

    public void isBackDismiss(boolean backDismiss) {
        this.backDismiss = backDismiss;
    }

    @Override
    public void onBackPressed() {
        if (backDismiss) {
            dismiss();
            if (callback != null) {
                callback.onDialogBack();
            }
        }
    }

    public interface DialogPreBack {
        void onDialogBack();
    }
}
