/*
 * Holds one order's detail: an int msg code and a DataBean whose fields are all Strings, plus a
 * list of item lines. Times, coordinates and the amount stay as text, so parsing and formatting
 * fall to whoever reads them. Any field that is never set stays null.
 */
package com.belmelio.xspxh.entity;

import java.util.List;

public class OrderDetailM {
    private int msg;
    /**
     * Null until setData is called, so every read of the detail needs a null check first.
     */
    private DataBean data;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * Text, like the id of OrderListM's rows, so the two can be compared with equals without
         * any parsing.
         */
        private String id;
        /**
         * The state is also text; this class neither constrains nor compares its values.
         */
        private String state;
        /**
         * These time fields are kept exactly as set, with no parsing or format check, so an empty
         * or odd value passes through unchanged.
         */
        private String start_time;
        private String receive_time;
        private String takePartCompleteTime;
        private String transport_time;
        private String wash_time;
        private String finish_time;
        private String s_finish_time;
        /**
         * address_lat and address_lng are Strings. Turning them into a LatLng needs
         * Double.parseDouble on each: a null value throws NullPointerException, and non-numeric
         * text throws NumberFormatException.
         */
        private String address_lat;
        private String address_lng;
        private String img;
        /**
         * A String amount, so it must be parsed before any arithmetic; for example, "12.5" becomes
         * 12.5.
         */
        private String money;
        private String businesses_name;
        /**
         * username, userphone and useraddress are three separate Strings, not an
         * AddressAllM.ListBean.
         */
        private String username;
        private String userphone;
        private String useraddress;
        private String user_make_time;
        private String remark;
        private String remind;
        /**
         * Null until setDetailInformation is called, so a caller checks it before iterating.
         */
        private List<DetailInformationBean> detailInformation;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }

        public String getState() { return state; }
        public void setState(String state) { this.state = state; }

        public String getStart_time() { return start_time; }
        public void setStart_time(String start_time) { this.start_time = start_time; }

        public String getReceive_time() { return receive_time; }
        public void setReceive_time(String receive_time) { this.receive_time = receive_time; }

        public String getTakePartCompleteTime() { return takePartCompleteTime; }
        public void setTakePartCompleteTime(String takePartCompleteTime) { this.takePartCompleteTime = takePartCompleteTime; }

        public String getTransport_time() { return transport_time; }
        public void setTransport_time(String transport_time) { this.transport_time = transport_time; }

        public String getWash_time() { return wash_time; }
        public void setWash_time(String wash_time) { this.wash_time = wash_time; }

        public String getFinish_time() { return finish_time; }
        public void setFinish_time(String finish_time) { this.finish_time = finish_time; }

        public String getS_finish_time() { return s_finish_time; }
        public void setS_finish_time(String s_finish_time) { this.s_finish_time = s_finish_time; }

        public String getAddress_lat() { return address_lat; }
        public void setAddress_lat(String address_lat) { this.address_lat = address_lat; }

        public String getAddress_lng() { return address_lng; }
        public void setAddress_lng(String address_lng) { this.address_lng = address_lng; }

        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }

        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }

        public String getBusinesses_name() { return businesses_name; }
        public void setBusinesses_name(String businesses_name) { this.businesses_name = businesses_name; }

        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }

        public String getUserphone() { return userphone; }
        public void setUserphone(String userphone) { this.userphone = userphone; }

        public String getUseraddress() { return useraddress; }
        public void setUseraddress(String useraddress) { this.useraddress = useraddress; }

        public String getUser_make_time() { return user_make_time; }
        public void setUser_make_time(String user_make_time) { this.user_make_time = user_make_time; }

        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }

        public String getRemind() { return remind; }
        public void setRemind(String remind) { this.remind = remind; }

        public List<DetailInformationBean> getDetailInformation() { return detailInformation; }
        public void setDetailInformation(List<DetailInformationBean> detailInformation) { this.detailInformation = detailInformation; }

        /**
         * One item line. Its three fields share their names with the keys ListViewAdapter reads
         * from each row map, so copying a bean into a row map can reuse each field name as the
         * key.
         */
        public static class DetailInformationBean {
            private String name;
            /**
             * num and price are Strings, so any sum over the lines needs parsing first. Prices
             * "15" and "30.5" add to 45.5 only as numbers; joined as text they give "1530.5".
             */
            private String num;
            private String price;

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }

            public String getNum() { return num; }
            public void setNum(String num) { this.num = num; }

            public String getPrice() { return price; }
            public void setPrice(String price) { this.price = price; }
        }
    }
}
