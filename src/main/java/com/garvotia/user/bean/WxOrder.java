/*
 * Holds a code, a message and a DataBean of seven Strings, all read through getters only.
 */
package com.garvotia.user.bean;

public class WxOrder {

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

    /**
     * Every value, including timestamp, is a String, so each one is passed on as text with no
     * conversion here.
     */
    public static class DataBean {

        private String timestamp;
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The field and its getter are named packageX, so anything that maps fields by name sees
         * that name rather than package.
         */
        private String packageX;
        private String noncestr;
        /**
         * Stored as received; nothing in this class computes or checks it.
         */
        private String sign;

        public String getTimestamp() {
            return timestamp;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getSign() {
            return sign;
        }
    }
}
