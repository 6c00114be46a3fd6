package com.belmelio.xspxh.bus;

/**
 * Tells the order lists to reload from page 1 (msg 1).
 */
public class OrderListEvent {
    private final int msg;

    public OrderListEvent(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}
