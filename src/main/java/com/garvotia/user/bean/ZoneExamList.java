/*
 * Holds a code and a DataBean pairing one page of ListBean rows with a TotalBean of paging values;
 * there is no msg field here. Every class has getters only, nothing here assigns the fields, and
 * the list getters return the stored references, so callers that edit them change the bean.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ZoneExamList {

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
         * One row with an int id and seven other values, two of which are String lists.
         */
        public static class ListBean {

            private int id;
            /**
             * A String, unlike the int type-style fields in some sibling rows; no values are
             * defined for it here.
             */
            private String modular;
            private String min_date;
            /**
             * label_name and coupon_tag are separate String lists; either can be null when unset,
             * so check before iterating.
             */
            private List<String> label_name;
            private List<String> coupon_tag;
            private String goods_name;
            private String address;
            private String cover;

            public int getId() {
                return id;
            }

            public String getModular() {
                return modular;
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

            public String getGoods_name() {
                return goods_name;
            }

            public String getAddress() {
                return address;
            }

            public String getCover() {
                return cover;
            }
        }

        /**
         * An int max_page with a String current_page; parse current_page, e.g. "3" to 3, before
         * comparing it with max_page.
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
