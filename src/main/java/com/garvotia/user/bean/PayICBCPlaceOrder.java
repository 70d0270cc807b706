/*
 * Holds a reply of code, msg and a data record of eight String values that the class only stores
 * and returns.
 */
package com.garvotia.user.bean;

public class PayICBCPlaceOrder {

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
         * None of these fields is parsed, checked or combined here; each getter returns the stored
         * reference as is, so any check on format, charset or timestamp falls to the caller.
         */
        private String appId;
        private String msgId;
        private String format;
        private String charset;
        private String signType;
        private String merSignMsg;
        private String timestamp;
        private String tranData;

        public String getAppId() {
            return appId;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getFormat() {
            return format;
        }

        public String getCharset() {
            return charset;
        }

        public String getSignType() {
            return signType;
        }

        public String getMerSignMsg() {
            return merSignMsg;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getTranData() {
            return tranData;
        }
    }
}
