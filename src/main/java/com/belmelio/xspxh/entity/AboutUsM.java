/*
 * Wraps an int msg code and a nested DataBean holding a single String content.
 */
package com.belmelio.xspxh.entity;

public class AboutUsM {
    private int msg;
    /**
     * Null until setData is called, so reading content needs a null check first.
     */
    private DataBean data;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String content;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }
}
