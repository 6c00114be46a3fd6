package com.belmelio.xspxh.entity;

public class UMRegisterM {
    private int msg;
    private String user_id;
    private String username;
    private String phone;
    private String img;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
}
