/*
 * Stores and reads the user's profile and login state in two SPUtils stores, "login_status" and
 * "userInfo", keyed by fixed strings.
 */
package com.belmelio.xspxh.utils;

import android.content.Context;

public class UserHelper {
    /**
     * Holds the login flag, user id, and copies of username and phone; those two getters read from
     * here.
     */
    private SPUtils loginStatusSp;
    /**
     * Holds profile fields: image, username, messaging name, information, sex, birthday, phone and
     * hobby.
     */
    private SPUtils userInfoSp;

    public UserHelper(Context context) {
        loginStatusSp = new SPUtils(context, "login_status");
        userInfoSp = new SPUtils(context, "userInfo");
    }

    public void putUserImg(String userImg) {
        userInfoSp.putString("userInfo_img", userImg);
    }

    public void putUsername(String username) {
        // Written to both stores, while getUsername reads only the login store.
        userInfoSp.putString("userInfo_username", username);
        loginStatusSp.putString("userName", username);
    }

    public void putEaseName(String username) {
        userInfoSp.putString("easeUserPhone", username);
    }

    public void putUserInformation(String userInformation) {
        userInfoSp.putString("userInfo_information", userInformation);
    }

    public void putUserSex(String userSex) {
        userInfoSp.putString("userInfo_sex", userSex);
    }

    public void putUserBirthday(String userBirthday) {
        userInfoSp.putString("userInfo_birthday", userBirthday);
    }

    public void putUserPhone(String userPhone) {
        userInfoSp.putString("userInfo_phone_number", userPhone);
        // Also copied to the login store, which getUserPhone reads.
        loginStatusSp.putString("userPhone", userPhone);
    }

    public void putUserHobby(String userHobby) {
        userInfoSp.putString("userInfo_hobby", userHobby);
    }

    public boolean isLogin() {
        // False until putLoginStatus(true) is called.
        return loginStatusSp.getBoolean("isLogin", false);
    }

    public void putLoginStatus(boolean loginStatus) {
        loginStatusSp.putBoolean("isLogin", loginStatus);
    }

    public void putUserId(String userId) {
        loginStatusSp.putString("userId", userId);
    }

    public String getUserId() {
        // Every getter returns an empty string when its key is missing.
        return loginStatusSp.getString("userId", "");
    }

    public String getUsername() {
        return loginStatusSp.getString("userName", "");
    }

    public String getEaseName() {
        return userInfoSp.getString("easeUserPhone", "");
    }

    public String getUserPhone() {
        return loginStatusSp.getString("userPhone", "");
    }

    public String getUserImg() {
        return userInfoSp.getString("userInfo_img", "");
    }

    public String getUserInformation() {
        return userInfoSp.getString("userInfo_information", "");
    }

    public String getUserSex() {
        return userInfoSp.getString("userInfo_sex", "");
    }

    public String getUserBirthday() {
        return userInfoSp.getString("userInfo_birthday", "");
    }

    /**
     * Clears both stores, then writes isLogin false so the flag is present and false after logout.
     */
    public void exitLogin() {
        userInfoSp.clear();
        loginStatusSp.clear();
        loginStatusSp.putBoolean("isLogin", false);
    }
}
