// Stand-in for the UMeng share SDK (com.umeng.socialize.bean): the sign-in platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}
