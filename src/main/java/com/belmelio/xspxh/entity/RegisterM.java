/*
 * Holds an int msg code and an error String that stays null until setError is called.
 */
package com.belmelio.xspxh.entity;

public class RegisterM {
    private int msg;
    private String error;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public String getError() { return error; }
    public void setError(String error) { this.error = error; }
}
