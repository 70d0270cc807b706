/*
 * Carries just a result code and a message, both read-only.
 */
package com.garvotia.user.bean;

public class BaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
