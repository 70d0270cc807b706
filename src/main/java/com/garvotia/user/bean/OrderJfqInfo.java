/*
 * Holds a reply of code, msg and a data object whose only content is appPayRequest, a public
 * String field read directly rather than through a getter.
 */
package com.garvotia.user.bean;

public class OrderJfqInfo {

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

        public String appPayRequest;
    }
}
