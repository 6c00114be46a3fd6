/*
 * Pairs an int msg code with imgUrl, a String that stays null until setImgUrl is called.
 */
package com.belmelio.xspxh.entity;

public class AvatarModifyM {
    private int msg;
    private String imgUrl;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
}
