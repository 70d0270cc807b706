/*
 * Holds a response whose data block wraps a list of entries, each carrying Strings and int codes
 * exposed only through getters. No constructor or setter in these classes assigns a field. An
 * instance therefore has values only if something fills the private fields directly, such as
 * reflection; otherwise ints read 0 and Strings and lists read null.
 */
package com.garvotia.user.bean;

import java.util.List;

public class Advertisement {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * May be null when nothing filled it, so callers that iterate it need a null check first.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String cover;
            private String name;
            private int jump_type;
            private int type;
            private int cid;
            private String min_date;
            private String url;
            private int zone_type;

            public String getCover() {
                return cover;
            }

            public String getName() {
                return name;
            }

            public int getJump_type() {
                return jump_type;
            }

            public int getType() {
                return type;
            }

            public int getCid() {
                return cid;
            }

            public String getMin_date() {
                return min_date;
            }

            public String getUrl() {
                return url;
            }

            public int getZone_type() {
                return zone_type;
            }
        }
    }
}
