package com.belmelio.xspxh.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    /**
     * The result can be null or empty when the SIM holds no number, so callers must check it.
     */
    public static String getLine1Number(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }

    /**
     * Returns the consumer friendly device name
     */
    public static String getModel() {
        return Build.MODEL;

    }
}
