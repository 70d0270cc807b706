/*
 * Holds a response with an integer code, a message and one nested document made of a title and
 * content. Only getters exist, so nothing in the class fills the fields.
 */
package com.garvotia.user.bean;

public class GetDocById {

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
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
