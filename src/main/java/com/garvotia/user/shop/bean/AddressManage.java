/*
 * Response that carries only a status code and a message, with no data.
 */
package com.garvotia.user.shop.bean;

public class AddressManage {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
