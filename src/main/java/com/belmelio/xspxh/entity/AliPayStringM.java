/*
 * Carries an int msg code plus two Strings, error and data, each null unless set; nothing ties
 * either string to the code.
 */
package com.belmelio.xspxh.entity;

public class AliPayStringM {
    private int msg;
    private String error;
    private String data;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public String getError() { return error; }
    public void setError(String error) { this.error = error; }

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
