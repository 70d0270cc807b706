/*
 * Holds recommended entries directly under data, with no msg field and no wrapping object, so
 * getData() returns the List itself. Each DataBean carries cid, name, cover, jump and type codes,
 * min_date, zone_type, is_login and url.
 */
package com.garvotia.user.bean;

import java.util.List;

public class RecommendList {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int cid;
        private String name;
        private String cover;
        /**
         * jump_type, type and is_login are ints with no range set here, so code branching on them
         * compares raw numbers.
         */
        private int jump_type;
        private int type;
        private String min_date;
        private String zone_type;
        private int is_login;
        private String url;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public int getJump_type() {
            return jump_type;
        }

        public int getType() {
            return type;
        }

        public String getMin_date() {
            return min_date;
        }

        public String getZone_type() {
            return zone_type;
        }

        public int getIs_login() {
            return is_login;
        }

        public String getUrl() {
            return url;
        }
    }
}
