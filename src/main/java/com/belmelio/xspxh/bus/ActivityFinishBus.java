package com.belmelio.xspxh.bus;

/**
 * Asks every open screen to close (code 1).
 */
public class ActivityFinishBus {
    private final int code;

    public ActivityFinishBus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
