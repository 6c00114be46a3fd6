// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat): SDK options.
package com.hyphenate.chat;

public class EMOptions {

    /** No push service here, so the id is not used. */
    public void setHuaweiPushAppId(String appId) {
    }
}
