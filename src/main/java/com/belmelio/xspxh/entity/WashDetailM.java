/*
 * Three-level tree of wash categories. The data list holds top-level DataBeans, each with a name
 * and a list of NodesBeanX sub-categories. Each sub-category holds a list of NodesBean items with
 * id, name, price, zk and img. DetailFragment shows one DataBean per instance and one page per
 * NodesBeanX.
 */
package com.belmelio.xspxh.entity;

import java.io.Serializable;
import java.util.List;

public class WashDetailM {
    private int msg;
    private List<DataBean> data;

    public int getMsg() { return msg; }
    public void setMsg(int msg) { this.msg = msg; }

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    /**
     * Serializable because DetailFragment passes a DataBean through its arguments bundle. Java
     * serialization then writes the nested lists too, so both inner classes and the list objects
     * themselves must be serializable.
     */
    public static class DataBean implements Serializable {
        private String name;
        private List<NodesBeanX> nodes;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }

        public List<NodesBeanX> getNodes() { return nodes; }
        public void setNodes(List<NodesBeanX> nodes) { this.nodes = nodes; }

        public static class NodesBeanX implements Serializable {
            private String name;
            private List<NodesBean> nodes;

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }

            public List<NodesBean> getNodes() { return nodes; }
            public void setNodes(List<NodesBean> nodes) { this.nodes = nodes; }

            public static class NodesBean implements Serializable {
                private String id;
                private String name;
                /**
                 * price and zk are doubles, so sums of them pick up binary rounding: 0.1 + 0.2
                 * gives 0.30000000000000004.
                 */
                private double price;
                private double zk;
                private String img;

                public String getId() { return id; }
                public void setId(String id) { this.id = id; }

                public String getName() { return name; }
                public void setName(String name) { this.name = name; }

                public double getPrice() { return price; }
                public void setPrice(double price) { this.price = price; }

                public double getZk() { return zk; }
                public void setZk(double zk) { this.zk = zk; }

                public String getImg() { return img; }
                public void setImg(String img) { this.img = img; }
            }
        }
    }
}
