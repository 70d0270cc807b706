/*
 * Wraps code, msg and a DataBean whose list holds ListBean entries that carry only a title string.
 * The list stays null rather than empty if never assigned, so a caller checks it before iterating.
 */
package com.garvotia.user.bean;

import java.util.List;

public class IndexHotSearchByPosition {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
