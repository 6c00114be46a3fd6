/*
 * Holds an int msg code and a list of entries, each with an img String and a url String.
 */
package com.belmelio.xspxh.entity;

import java.util.List;

public class BannerM {
    private int msg;
    /**
     * Null until setList is called, so a caller checks it before iterating.
     */
    private List<ListBean> list;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /**
     * Both fields are plain Strings; nothing here checks that they are valid URLs.
     */
    public static class ListBean {
        private String img;
        private String url;

        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
