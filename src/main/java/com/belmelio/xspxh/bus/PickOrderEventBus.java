package com.belmelio.xspxh.bus;

/**
 * Tells the pickup screens to close (msg 1).
 */
public class PickOrderEventBus {
    private final int msg;

    public PickOrderEventBus(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}
