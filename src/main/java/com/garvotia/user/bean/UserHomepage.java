/*
 * Holds a code and a DataBean of profile values, read only through getters; there is no message
 * field here, unlike several sibling beans.
 */
package com.garvotia.user.bean;

public class UserHomepage {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;
        private String signature_content;
        /**
         * The three counts circle_num, fans_num and like_num are Strings, so arithmetic or
         * comparison needs parsing first, e.g. "12" to 12.
         */
        private String circle_num;
        private String fans_num;
        private String like_num;
        private String head_img;
        /**
         * An int flag that defaults to 0 when unset; no constants here give meaning to its values.
         */
        private int is_follow;

        public String getNickname() {
            return nickname;
        }

        public String getSignature_content() {
            return signature_content;
        }

        public String getCircle_num() {
            return circle_num;
        }

        public String getFans_num() {
            return fans_num;
        }

        public String getLike_num() {
            return like_num;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getIs_follow() {
            return is_follow;
        }
    }
}
