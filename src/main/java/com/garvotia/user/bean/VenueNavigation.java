/*
 * Holds a code, a message and a DataBean whose list of ListBean rows pairs an int id with a title.
 */
package com.garvotia.user.bean;

import java.util.List;

public class VenueNavigation {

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
         * Each row carries only an id and a title; an unset id reads as 0.
         */
        public static class ListBean {

            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
