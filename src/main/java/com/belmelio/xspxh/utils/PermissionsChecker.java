/*
 * Checks through ContextCompat whether any of a set of runtime permissions is denied for the
 * application context.
 */
package com.belmelio.xspxh.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * @Summary：权限检查类
 */
public class PermissionsChecker {

    private Context mContext;

    public PermissionsChecker(Context context) {
        // Holding the application context keeps no Activity referenced by the checker.
        mContext = context.getApplicationContext();
    }

    // 判断权限集合
    public boolean judgePermissions(String... permissions) {
        // True as soon as one permission is denied, so true means something is missing; with no
        // arguments the result is false.
        boolean denied = false;
        for (String permission : permissions) {
            if (deniedPermission(permission)) {
                denied = true;
                break;
            }
        }
        return denied;
    }

    // 判断是否缺少权限
    private boolean deniedPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
