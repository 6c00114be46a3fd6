/*
 * Holds an int msg code and a list of order rows. Each row has String fields for id, state, start
 * time, shop name and price, a list of image strings, and a list of type-and-count pairs.
 */
package com.belmelio.xspxh.entity;

import java.util.List;

public class OrderListM {
    private int msg;
    /**
     * Null until setList is called, so a caller checks it before iterating.
     */
    private List<ListBean> list;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean {
        private String id;
        private String state;
        /**
         * Each entry is one String. The list itself is null until set, so a row that never
         * received it holds null rather than an empty list.
         */
        private List<String> clothImg;
        /**
         * Null when never set; each WashInfoListBean keeps washType and washNum as Strings.
         */
        private List<WashInfoListBean> washInfoList;
        private String start_time;
        private String shop_name;
        /**
         * The price is text, unlike DishM's double price, so it must be parsed before any numeric
         * use.
         */
        private String price;
        /**
         * remindint is a String; nothing here restricts its content.
         */
        private String remindint;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }

        public String getState() { return state; }
        public void setState(String state) { this.state = state; }

        public List<String> getClothImg() { return clothImg; }
        public void setClothImg(List<String> clothImg) { this.clothImg = clothImg; }

        public List<WashInfoListBean> getWashInfoList() { return washInfoList; }
        public void setWashInfoList(List<WashInfoListBean> washInfoList) { this.washInfoList = washInfoList; }

        public String getStart_time() { return start_time; }
        public void setStart_time(String start_time) { this.start_time = start_time; }

        public String getShop_name() { return shop_name; }
        public void setShop_name(String shop_name) { this.shop_name = shop_name; }

        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }

        public String getRemindint() { return remindint; }
        public void setRemindint(String remindint) { this.remindint = remindint; }

        /**
         * washNum is a String, so a count such as "3" must be parsed before any arithmetic.
         */
        public static class WashInfoListBean {
            private String washType;
            private String washNum;

            public String getWashType() { return washType; }
            public void setWashType(String washType) { this.washType = washType; }

            public String getWashNum() { return washNum; }
            public void setWashNum(String washNum) { this.washNum = washNum; }
        }
    }
}
