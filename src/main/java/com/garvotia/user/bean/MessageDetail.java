/*
 * Holds one message's title and contents under a code; both strings read null if absent, so
 * callers check them before use.
 */
package com.garvotia.user.bean;

public class MessageDetail {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String contents;

        public String getTitle() {
            return title;
        }

        public String getContents() {
            return contents;
        }
    }
}
