/*
 * Paged order list response that has only code and data, with no msg field unlike the other
 * responses. The data holds the order entries and paging totals.
 */
package com.garvotia.user.shop.bean;

import java.util.List;

public class ShopOrderOrderList {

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
        private TotalBean total;

        public List<ListBean> getList() {
            return list;
        }

        public TotalBean getTotal() {
            return total;
        }

        /**
         * One order entry with a numeric order_id, a numeric status and its status_name text, plus
         * one goods line. pay_money and num are strings.
         */
        public static class ListBean {

            private int order_id;
            private String ordersn;
            private String status_name;
            private String goods_cover;
            private String goods_name;
            private String pay_money;
            private String spec_item_name;
            private String num;
            /**
             * An int code with no value meanings defined in this class.
             */
            private int status;

            public int getOrder_id() {
                return order_id;
            }

            public String getOrdersn() {
                return ordersn;
            }

            public String getStatus_name() {
                return status_name;
            }

            public String getGoods_cover() {
                return goods_cover;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPay_money() {
                return pay_money;
            }

            public String getSpec_item_name() {
                return spec_item_name;
            }

            public String getNum() {
                return num;
            }

            public int getStatus() {
                return status;
            }
        }

        public static class TotalBean {

            /**
             * max_page is an int while current_page is a String, so comparing the two requires
             * parsing current_page first.
             */
            private int max_page;
            private String current_page;

            public int getMax_page() {
                return max_page;
            }

            public String getCurrent_page() {
                return current_page;
            }
        }
    }
}
