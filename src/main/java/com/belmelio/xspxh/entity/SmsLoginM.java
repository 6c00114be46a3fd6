/*
 * Bean holding an integer status code msg, an error text and four user strings: id, name, phone
 * number and image. The accessors keep the fields' underscores, so the bean property names match
 * the fields as written, e.g. user_id.
 */
package com.belmelio.xspxh.entity;

public class SmsLoginM {
    private int msg;
    private String error;
    private String user_id;
    private String user_name;
    private String phone_num;
    private String img;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public String getError() { return error; }
    public void setError(String error) { this.error = error; }

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }

    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }

    public String getPhone_num() { return phone_num; }
    public void setPhone_num(String phone_num) { this.phone_num = phone_num; }

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
}
