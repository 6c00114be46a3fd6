/*
 * Holds only an int msg code, which reads 0 until setMsg is called.
 */
package com.belmelio.xspxh.entity;

public class AddressAddM {
    private int msg;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }
}
