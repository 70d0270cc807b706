/*
 * Holds a code, a message and a list of DataBean entries, each carrying a single content string;
 * the list itself may be null if it was never filled.
 */
package com.garvotia.user.bean;

import java.util.List;

public class SystemGetEnableReasonList {

    private int code;
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
