/*
 * Holds a code and a data object that wraps one list of id/name pairs. Because of the extra
 * DataBean level, callers go through getData().getList(), and either step can return null when
 * absent.
 */
package com.garvotia.user.bean;

import java.util.List;

public class GetResort {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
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

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
