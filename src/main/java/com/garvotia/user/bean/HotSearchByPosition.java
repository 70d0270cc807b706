/*
 * Holds a code and a list of entries that each carry just a title string. The list stays null
 * until something outside the class fills it.
 */
package com.garvotia.user.bean;

import java.util.List;

public class HotSearchByPosition {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
