package com.belmelio.xspxh.entity;

/** Same reply shape as LoginM. */
public class UMLoginM extends LoginM {
}
