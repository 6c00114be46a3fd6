// Stand-in for the JPush SDK (cn.jpush.android.api): no push service here; setAlias records the
// alias this device would be reached by and answers code 0.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static volatile String alias;

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }

    /** The alias last set, or null before any; for tests. */
    public static String getAlias() {
        return alias;
    }
}
