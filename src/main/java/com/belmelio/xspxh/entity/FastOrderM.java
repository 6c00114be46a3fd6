/*
 * Holds an int msg code and an int order_id.
 */
package com.belmelio.xspxh.entity;

public class FastOrderM {
    private int msg;
    /**
     * Defaults to 0, so an id that was never set reads as 0.
     */
    private int order_id;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public int getOrder_id() { return order_id; }
    public void setOrder_id(int order_id) { this.order_id = order_id; }
}
