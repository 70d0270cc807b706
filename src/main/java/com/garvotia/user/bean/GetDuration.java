/*
 * Holds an integer code and a list of name/value string pairs. Neither field has a setter, so the
 * list stays null until something outside the class fills it.
 */
package com.garvotia.user.bean;

import java.util.List;

public class GetDuration {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
