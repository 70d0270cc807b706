/*
 * Holds a code and a DataBean pairing a page of ListBean rows with a TotalBean of paging values.
 * Every class exposes getters only, nothing here assigns the fields, and the list getters return
 * the stored references.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ZonePlaceList {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private TotalBean total;
        private List<ListBean> list;

        public TotalBean getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One row with ten values; it uses name rather than goods_name and adds an int
         * operation_status.
         */
        public static class ListBean {

            private int id;
            private String min_date;
            private List<String> label_name;
            /**
             * A String list that can be null when unset, so check before iterating.
             */
            private List<String> coupon_tag;
            private String pay_num;
            private String name;
            /**
             * The row's only price value, a String that needs parsing before arithmetic.
             */
            private String coupon_price;
            private String address;
            private String cover;
            /**
             * An int that reads 0 when unset; no constants here define its values.
             */
            private int operation_status;

            public int getId() {
                return id;
            }

            public String getMin_date() {
                return min_date;
            }

            public List<String> getLabel_name() {
                return label_name;
            }

            public List<String> getCoupon_tag() {
                return coupon_tag;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getName() {
                return name;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getAddress() {
                return address;
            }

            public String getCover() {
                return cover;
            }

            public int getOperation_status() {
                return operation_status;
            }
        }

        /**
         * Paging values: an int max_page and a String current_page, which needs parsing before
         * numeric comparison.
         */
        public static class TotalBean {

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
