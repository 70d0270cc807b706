/*
 * Envelope with code, msg and a DataBean holding one order_id String. order_id stays null, not 0,
 * if never set.
 */
package com.garvotia.user.bean;

public class RatingSubmit {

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

        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}
