// Stand-in for the UMeng share SDK (com.umeng.socialize): no QQ or WeChat here; getPlatformInfo
// signs in as a user made from the platform and this device's id.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /** No grant is kept, so there is nothing to remove; the listener (may be null) hears success. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            main.post(() -> listener.onComplete(platform, ACTION_DELETE, new HashMap<>()));
        }
    }

    /**
     * onStart, then onComplete with "uid" (platform + device id), "name" and "iconurl" (empty: no
     * avatar), both on the main thread.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            deviceId = "device";
        }
        Map<String, String> data = new HashMap<>();
        data.put("uid", platform.name() + "_" + deviceId);
        data.put("name", (platform == SHARE_MEDIA.QQ ? "QQ" : "微信") + "用户"
                + deviceId.substring(Math.max(0, deviceId.length() - 4)));
        data.put("iconurl", "");
        main.post(() -> listener.onStart(platform));
        main.post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, data));
    }

    /** No outside app returns here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
