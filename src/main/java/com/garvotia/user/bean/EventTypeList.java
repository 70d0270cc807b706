/*
 * Holds a code, a message and a list of types, each an id with a type name. getList returns the
 * stored list itself, which is null if never set.
 */
package com.garvotia.user.bean;

import java.util.List;

public class EventTypeList {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String type_name;
            private int id;

            public String getType_name() {
                return type_name;
            }

            public int getId() {
                return id;
            }
        }
    }
}
