/*
 * Lists payment modes, each with an int id, a title, tips text and a photo, under a code and a
 * message. JiuDianSaiXuan has matching id, title and photo fields, but nothing here converts one
 * type into the other.
 */
package com.garvotia.user.bean;

import java.util.List;

public class OrderGetPayModes {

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

        public static class ListBean {

            /**
             * id reads 0 when absent, the same as a real id of 0.
             */
            private int id;
            private String title;
            private String tips;
            private String photo;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getTips() {
                return tips;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
