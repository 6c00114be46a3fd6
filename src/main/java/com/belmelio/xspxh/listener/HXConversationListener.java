/*
 * Logs each conversation update the chat SDK reports and does nothing else.
 */
package com.belmelio.xspxh.listener;

import com.hyphenate.EMConversationListener;
import com.belmelio.xspxh.utils.JLog;

public class HXConversationListener implements EMConversationListener {
    @Override
    public void onCoversationUpdate() {
        JLog.e("onCoversationUpdate");
    }
}
