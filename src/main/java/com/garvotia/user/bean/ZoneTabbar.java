/*
 * Holds a code and a list of DataBean entries, each pairing keywords with a name.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ZoneTabbar {

    private int code;
    /**
     * The data value is a list itself rather than an object wrapping one, so getData returns the
     * entries directly, or null when unset.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String keywords;
        private String name;

        public String getKeywords() {
            return keywords;
        }

        public String getName() {
            return name;
        }
    }
}
