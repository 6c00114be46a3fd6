/*
 * Bean holding an integer status code msg and seven strings: username, information, img, sex,
 * birthday, phone_num and hobby. Every value, sex and birthday included, stays text here, so any
 * parsing or date handling is up to the code that reads it. A field that is never set stays null.
 */
package com.belmelio.xspxh.entity;

public class UserInfoM {
    private int msg;
    private String username;
    private String information;
    private String img;
    private String sex;
    private String birthday;
    private String phone_num;
    private String hobby;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    public String getInformation() { return information; }
    public void setInformation(String information) { this.information = information; }

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }

    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }

    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }

    public String getPhone_num() { return phone_num; }
    public void setPhone_num(String phone_num) { this.phone_num = phone_num; }

    public String getHobby() { return hobby; }
    public void setHobby(String hobby) { this.hobby = hobby; }
}
