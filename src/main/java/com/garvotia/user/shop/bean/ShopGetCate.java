/*
 * Flat category list response whose entries pair a display name with a numeric cate_id.
 */
package com.garvotia.user.shop.bean;

import java.util.List;

public class ShopGetCate {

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

            /**
             * cate_name is the label and cate_id the numeric key of each entry.
             */
            private String cate_name;
            private int cate_id;

            public String getCate_name() {
                return cate_name;
            }

            public int getCate_id() {
                return cate_id;
            }
        }
    }
}
