package com.belmelio.xspxh.bus;

/**
 * Login state change: 1 logged in, 2 logged out, 3 profile changed. The subscribers read only the
 * code; the login's id, name and phone that posters add are not kept.
 */
public class LoginEventBus {
    private final int msg;

    public LoginEventBus(int msg) {
        this.msg = msg;
    }

    public LoginEventBus(int msg, String userId, String userName, String phone) {
        this(msg);
    }

    public int getMsg() {
        return msg;
    }
}
