/*
 * Wraps code, msg and a DataBean with one min_date value kept as a String, so any date comparison
 * requires parsing by the caller.
 */
package com.garvotia.user.bean;

public class IndexGetMinDate {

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

        private String min_date;

        public String getMin_date() {
            return min_date;
        }
    }
}
