// Stand-in for the UMeng share SDK (com.umeng.socialize): platform keys; the sign-in stand-in
// talks to no platform, so the keys are not used.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
