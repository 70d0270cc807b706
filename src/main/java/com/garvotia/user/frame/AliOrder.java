/*
 * Holds a payment-order response: a status code, a message and a data block whose pay string is
 * read through getPay. Absent data reads null.
 */
package com.garvotia.user.frame;

public class AliOrder {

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

        private String pay;

        public String getPay() {
            return pay;
        }
    }
}
