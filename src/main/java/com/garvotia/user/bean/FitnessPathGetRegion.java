/*
 * Holds a code, a message and a list of regions, each a name and an integer id.
 */
package com.garvotia.user.bean;

import java.util.List;

public class FitnessPathGetRegion {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Unlike the read-only beans alongside it, each entry has setters, so its name and id can
         * be changed after the entry is built.
         */
        public static class ListBean {

            private String name;
            private int id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
