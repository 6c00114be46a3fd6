/*
 * Holds an int msg code with a single img and url pair at the top level, rather than a list of
 * pairs as in BannerM.
 */
package com.belmelio.xspxh.entity;

public class SaleActivitiesM {
    private int msg;
    private String img;
    private String url;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
