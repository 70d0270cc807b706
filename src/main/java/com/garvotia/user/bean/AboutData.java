/*
 * Holds a response with an int code and a list of DataBean entries, each holding key, value and
 * type strings. There are no setters, so the fields keep their defaults unless written from
 * outside, for example through reflection.
 */
package com.garvotia.user.bean;

import java.util.List;

public class AboutData {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String key;
        private String value;
        private String type;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getType() {
            return type;
        }
    }
}
