/*
 * Holds a reply of code, msg and data with two Strings, rst and paymentUrl, returned exactly as
 * held.
 */
package com.garvotia.user.bean;

public class PayAbcPlaceOrder {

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
         * Nothing validates rst or paymentUrl; a null or empty value passes straight through to
         * the caller.
         */
        private String rst;
        private String paymentUrl;

        public String getRst() {
            return rst;
        }

        public String getPaymentUrl() {
            return paymentUrl;
        }
    }
}
