/*
 * Carries a result code, a plain String payload and a message, each read-only through getters.
 */
package com.garvotia.user.bean;

public class AiderClockIn {

    private int code;
    private String data;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
