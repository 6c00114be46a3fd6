/*
 * Logs error-level messages under one fixed tag. A null message prints as "null".
 */
package com.belmelio.xspxh.utils;

import android.util.Log;

public class JLog {
    private static final String TAG = "xspxh";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
