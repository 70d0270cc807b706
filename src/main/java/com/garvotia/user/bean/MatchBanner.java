/*
 * Holds a code and a list of banner image entries, where data is a bare list rather than a
 * wrapping object.
 */
package com.garvotia.user.bean;

import java.util.List;

public class MatchBanner {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String banner_img;

        public String getBanner_img() {
            return banner_img;
        }
    }
}
