/*
 * Holds an int msg code, an error String and an orderid String.
 */
package com.belmelio.xspxh.entity;

public class PickUpM {
    private int msg;
    private String error;
    /**
     * A String, unlike FastOrderM's int order_id; Integer.parseInt("15") gives 15 when an int is
     * needed.
     */
    private String orderid;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public String getError() { return error; }
    public void setError(String error) { this.error = error; }

    public String getOrderid() { return orderid; }
    public void setOrderid(String orderid) { this.orderid = orderid; }
}
