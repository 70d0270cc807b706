/*
 * Holds a reply of code, msg and data with token, nickname and phone Strings, all returned as
 * stored.
 */
package com.garvotia.user.bean;

public class PhoneSmsLogin {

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
         * token is returned as is; if data or token is null, callers get null with no error raised
         * here.
         */
        private String token;
        private String nickname;
        private String phone;

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }
    }
}
