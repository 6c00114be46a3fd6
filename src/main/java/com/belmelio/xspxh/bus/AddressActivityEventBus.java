package com.belmelio.xspxh.bus;

/**
 * Tells the address list to reload (code 1).
 */
public class AddressActivityEventBus {
    private final int code;

    public AddressActivityEventBus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
