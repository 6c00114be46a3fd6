// Stand-in for the UMeng analytics SDK (com.umeng.analytics): nothing is reported here, so the
// encryption switch has no effect.
package com.umeng.analytics;

public class MobclickAgent {

    public static void enableEncrypt(boolean enable) {
    }
}
