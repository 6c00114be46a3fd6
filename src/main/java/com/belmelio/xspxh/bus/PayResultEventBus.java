package com.belmelio.xspxh.bus;

/**
 * Payment result: 1 back to home, 2 open the order detail.
 */
public class PayResultEventBus {
    private final int code;

    public PayResultEventBus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
