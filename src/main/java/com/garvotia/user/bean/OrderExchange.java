/*
 * Returns an id and a year, both as strings, under a code and a message.
 */
package com.garvotia.user.bean;

public class OrderExchange {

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

        /**
         * id is a string here, so a caller that needs an int must parse it.
         */
        private String id;
        private String year;

        public String getId() {
            return id;
        }

        public String getYear() {
            return year;
        }
    }
}
