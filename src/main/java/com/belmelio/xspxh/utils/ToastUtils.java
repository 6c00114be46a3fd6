package com.belmelio.xspxh.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.belmelio.xspxh.MyApp;

/**
 * Toasts from any thread: each one is posted to the main looper. init keeps the application
 * context; before it runs MyApp.getContext() is used.
 */
public class ToastUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void showToast(String text) {
        show(text, false);
    }

    public static void showCenterToast(String text) {
        show(text, true);
    }

    private static void show(String text, boolean center) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(context != null ? context : MyApp.getContext(),
                    text == null ? "" : text, Toast.LENGTH_SHORT);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        });
    }
}
