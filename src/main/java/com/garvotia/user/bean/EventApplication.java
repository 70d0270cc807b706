/*
 * Holds only an integer code and a message string, with no payload.
 */
package com.garvotia.user.bean;

public class EventApplication {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
