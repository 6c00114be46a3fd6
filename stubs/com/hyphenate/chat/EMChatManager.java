// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat): keeps conversations in memory
// instead of on the chat server; a sent message only lands in its conversation.
package com.hyphenate.chat;

import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new ConcurrentHashMap<>();
    // A listener added again is kept once, so it answers once; remove takes it off.
    private final Set<EMMessageListener> messageListeners = new CopyOnWriteArraySet<>();
    private final Set<EMConversationListener> conversationListeners = new CopyOnWriteArraySet<>();

    EMChatManager() {
    }

    /** The conversation with this user, or null when no message was exchanged yet. */
    public EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    public void sendMessage(EMMessage message) {
        store(message.getTo(), message);
    }

    /**
     * Takes in a message that arrived from another user: stores it and tells the message listeners,
     * on the calling thread. Tests use it to play the chat server.
     */
    public void receiveMessage(String from, String content) {
        EMMessage message = new EMMessage(from, EMClient.getInstance().getCurrentUser(), content);
        store(from, message);
        for (EMMessageListener l : messageListeners) {
            l.onMessageReceived(Collections.singletonList(message));
        }
    }

    private void store(String username, EMMessage message) {
        conversations.computeIfAbsent(username, name -> new EMConversation()).add(message);
        for (EMConversationListener l : conversationListeners) {
            l.onCoversationUpdate();
        }
    }

    /** Conversations live only in memory, so they are always loaded. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener l) {
        messageListeners.add(l);
    }

    public void removeMessageListener(EMMessageListener l) {
        messageListeners.remove(l);
    }

    public void addConversationListener(EMConversationListener l) {
        conversationListeners.add(l);
    }

    public void removeConversationListener(EMConversationListener l) {
        conversationListeners.remove(l);
    }
}
