/*
 * Holds a code and a top-level list of banner entries. Each entry holds an image string, a string
 * id, a content string, a min_date string and six integer values (content_type, goods_type, cid,
 * zone_type, is_train, is_login); the class gives them no meaning of its own.
 */
package com.garvotia.user.bean;

import java.util.List;

public class GetBanner {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String img;
        /**
         * id is a String here while cid is an int.
         */
        private String id;
        private int content_type;
        private int goods_type;
        private int cid;
        private String min_date;
        private int zone_type;
        private int is_train;
        private int is_login;
        private String content;

        public String getImg() {
            return img;
        }

        public String getId() {
            return id;
        }

        public int getContent_type() {
            return content_type;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public int getCid() {
            return cid;
        }

        public String getMin_date() {
            return min_date;
        }

        public int getZone_type() {
            return zone_type;
        }

        public int getIs_train() {
            return is_train;
        }

        public int getIs_login() {
            return is_login;
        }

        public String getContent() {
            return content;
        }
    }
}
