// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate): the disconnect codes the app acts on.
package com.hyphenate;

public class EMError {
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
}
