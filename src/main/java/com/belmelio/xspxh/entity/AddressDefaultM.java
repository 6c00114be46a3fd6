package com.belmelio.xspxh.entity;

public class AddressDefaultM {
    private int msg;
    private DetailsBean details;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public DetailsBean getDetails() { return details; }
    public void setDetails(DetailsBean details) { this.details = details; }

    public static class DetailsBean {
        private String id;
        private String username;
        private String sex;
        private String phone;
        private String content;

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
    }
}
