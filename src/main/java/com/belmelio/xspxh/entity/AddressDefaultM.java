package com.belmelio.xspxh.entity;

/** details has the shape of an address list row. */
public class AddressDefaultM {
    private int msg;
    private AddressAllM.ListBean details;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public AddressAllM.ListBean getDetails() { return details; }
    public void setDetails(AddressAllM.ListBean details) { this.details = details; }
}
