/*
 * Response made of a status code, a message and a list of entries that each hold only a title.
 */
package com.garvotia.user.shop.bean;

import java.util.List;

public class ShopOrderGetRefundContent {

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

        /**
         * Each entry holds only a title string.
         */
        public static class ListBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
