/*
 * Wraps code, msg and a DataBean describing one popup entry: content text, a head_img string, an
 * int is_closable and a String id.
 */
package com.garvotia.user.bean;

public class IndexHomePop {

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

        private String content;
        private String head_img;
        /**
         * is_closable is an int, not a boolean, so a check compares it with a number.
         */
        private int is_closable;
        private String id;

        public String getContent() {
            return content;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getIs_closable() {
            return is_closable;
        }

        public String getId() {
            return id;
        }
    }
}
