// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat): a text chat message.
package com.hyphenate.chat;

public class EMMessage {
    private final String from;
    private final String to;
    private final EMTextMessageBody body;

    EMMessage(String from, String to, String content) {
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(content);
    }

    /** A text message from the logged-in user to the user `to`. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, content);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
