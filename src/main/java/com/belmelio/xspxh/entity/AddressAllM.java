/*
 * Holds an int msg code and a list of address rows. Every row field, the id included, is a String.
 */
package com.belmelio.xspxh.entity;

import java.util.List;

public class AddressAllM {
    private int msg;
    /**
     * Null until setList is called, so a caller has to check it before iterating.
     */
    private List<ListBean> list;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean {
        /**
         * Text, while AddressSelectEventBus takes an int id. Converting needs Integer.parseInt:
         * "7" gives 7, and a non-numeric value throws NumberFormatException.
         */
        private String id;
        private String username;
        /**
         * sex and state are free text; this class places no limits on their values.
         */
        private String sex;
        private String phone;
        private String content;
        private String state;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }

        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }

        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }

        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }

        public String getState() { return state; }
        public void setState(String state) { this.state = state; }
    }
}
