// Stand-in for the Bmob SDK's update check (cn.bmob.v3.update): compares the app's versionCode with
// a "latest version" setting instead of a release table in the Bmob cloud.
package cn.bmob.v3.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.BmobUpdateListener;

public class BmobUpdateAgent {
    private static final int STATUS_HAS_UPDATE = 0;
    private static final int STATUS_UP_TO_DATE = 1;

    /** Version code of the newest release; system property bmob.latestVersion, default 1. Tests may set it. */
    public static int latestVersion = Integer.getInteger("bmob.latestVersion", 1);

    private static BmobUpdateListener listener;

    /** The stand-in keeps no release table, so there is no table set-up to check. */
    public static void setUpdateCheckConfig(boolean check) {
    }

    /** The check uses no network, so it runs on any connection. */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateListener(BmobUpdateListener l) {
        listener = l;
    }

    public static void update(Context context) {
        check(context);
    }

    public static void forceUpdate(Context context) {
        check(context);
    }

    /** Answers later on the main thread, so a listener set right after the call still hears it. */
    private static void check(Context context) {
        int current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            current = 0;
        }
        int latest = latestVersion;
        int status = current >= latest ? STATUS_UP_TO_DATE : STATUS_HAS_UPDATE;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onUpdateReturned(status, new UpdateResponse(latest));
            }
        });
    }
}
