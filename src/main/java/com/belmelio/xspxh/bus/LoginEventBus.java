package com.belmelio.xspxh.bus;

/**
 * Login state change: 1 logged in, 2 logged out, 3 profile changed.
 */
public class LoginEventBus {
    private final int msg;
    private String userId;
    private String userName;
    private String phone;

    public LoginEventBus(int msg) {
        this.msg = msg;
    }

    public LoginEventBus(int msg, String userId, String userName, String phone) {
        this.msg = msg;
        this.userId = userId;
        this.userName = userName;
        this.phone = phone;
    }

    public int getMsg() {
        return msg;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }
}
