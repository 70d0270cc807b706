/*
 * Holds a code and a list of title and content pairs, read only through getters.
 */
package com.garvotia.user.bean;

import java.util.List;

public class CancelMessage {

    /**
     * Null when nothing has filled it, so callers should check before iterating.
     */
    private List<DataBean> data;
    private int code;

    public List<DataBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
