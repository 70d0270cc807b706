/*
 * Carries payment parameters in data as strings: appId, bizType, cdtrPtyId, mrchntNo, encryptKey
 * and encryptInfo. code and msg sit alongside them.
 */
package com.garvotia.user.bean;

public class DcPay {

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

        private String appId;
        private String bizType;
        private String cdtrPtyId;
        private String mrchntNo;
        /**
         * encryptKey and encryptInfo are returned exactly as stored; this class does no
         * encryption, decryption or validation.
         */
        private String encryptKey;
        private String encryptInfo;

        public String getAppId() {
            return appId;
        }

        public String getBizType() {
            return bizType;
        }

        public String getCdtrPtyId() {
            return cdtrPtyId;
        }

        public String getMrchntNo() {
            return mrchntNo;
        }

        public String getEncryptKey() {
            return encryptKey;
        }

        public String getEncryptInfo() {
            return encryptInfo;
        }
    }
}
