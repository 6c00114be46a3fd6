package com.belmelio.xspxh.bus;

/**
 * Tells MainActivity to log in to the chat service (code 1).
 */
public class MainActivityEventBus {
    private final int code;

    public MainActivityEventBus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
