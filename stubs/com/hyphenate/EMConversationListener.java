// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate): the conversation list changed.
package com.hyphenate;

public interface EMConversationListener {

    void onCoversationUpdate();
}
