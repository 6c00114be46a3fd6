/*
 * Holds an int msg code, an error String and a msg_id String.
 */
package com.belmelio.xspxh.entity;

public class SendSmsCodeM {
    private int msg;
    private String error;
    /**
     * Despite the similar name, msg_id is a String separate from the int msg code, and neither is
     * derived from the other.
     */
    private String msg_id;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public String getError() { return error; }
    public void setError(String error) { this.error = error; }

    public String getMsg_id() { return msg_id; }
    public void setMsg_id(String msg_id) { this.msg_id = msg_id; }
}
