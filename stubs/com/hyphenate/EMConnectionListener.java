// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate): chat connection changes.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    /** error: see EMError, e.g. 206 logged in on another device, 207 account removed. */
    void onDisconnected(int error);
}
