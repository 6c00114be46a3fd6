// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat): there is no chat server here;
// login and logout only change who the current user is and answer through the callback.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    // A listener added again is kept once, so it answers once; remove takes it off.
    private final Set<EMConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Answers on the calling thread, then tells the connection listeners. */
    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
        for (EMConnectionListener l : connectionListeners) {
            l.onConnected();
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The logged-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener l) {
        connectionListeners.add(l);
    }

    public void removeConnectionListener(EMConnectionListener l) {
        connectionListeners.remove(l);
    }

    /** Plays the chat server dropping the connection with this code (see EMError); for tests. */
    public void notifyDisconnected(int error) {
        for (EMConnectionListener l : connectionListeners) {
            l.onDisconnected(error);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
