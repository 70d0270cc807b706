/*
 * Holds a code, a message and a DataBean of ten personal values, all read through getters only.
 * Nothing in this class assigns the fields, so unset Strings read as null and unset ints as 0.
 */
package com.garvotia.user.bean;

public class UserInfo {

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

        private String nickname;
        private String signature_content;
        private String name;
        private String head_img;
        /**
         * An int, so an unset value reads as 0; no named constants for its values exist here.
         */
        private int sex;
        private String birthday;
        private String id_number;
        /**
         * authentication_status and authentication_type are bare ints with no mapping defined in
         * this class, so callers decide what each number means.
         */
        private int authentication_status;
        private int authentication_type;
        /**
         * A String next to the status fields; it is null when never set.
         */
        private String refuse_content;

        public String getNickname() {
            return nickname;
        }

        public String getSignature_content() {
            return signature_content;
        }

        public String getName() {
            return name;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getId_number() {
            return id_number;
        }

        public int getAuthentication_status() {
            return authentication_status;
        }

        public int getAuthentication_type() {
            return authentication_type;
        }

        public String getRefuse_content() {
            return refuse_content;
        }
    }
}
