/*
 * Holds categories: the DataBean's cate_list entries each carry a cate_name, an int id and a List
 * of level_name Strings.
 */
package com.garvotia.user.bean;

import java.util.List;

public class RefereeCateList {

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

        private List<CateListBean> cate_list;

        public List<CateListBean> getCate_list() {
            return cate_list;
        }

        public static class CateListBean {

            private String cate_name;
            private int id;
            /**
             * level_name holds several Strings per category and is returned as the same List
             * reference, so a caller's changes alter this entry. It is null when never set.
             */
            private List<String> level_name;

            public String getCate_name() {
                return cate_name;
            }

            public int getId() {
                return id;
            }

            public List<String> getLevel_name() {
                return level_name;
            }
        }
    }
}
