/*
 * Holds a code and a DataBean pairing a page of ListBean rows with a TotalBean of paging values;
 * the TotalBean class is declared before the row class here. Rows mix three ints, six single
 * Strings and two String lists, all exposed through getters only. The list getters return the
 * stored references, so edits through them change the bean.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ZoneHome {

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
         * Same shape as the other TotalBean classes; current_page needs parsing, e.g. "4" to 4,
         * before comparing it with max_page.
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

        /**
         * One row with twelve values, combining the fields of the exam and product rows plus
         * is_team and zone_type.
         */
        public static class ListBean {

            /**
             * A String; no set of values is defined for it in this class.
             */
            private String modular;
            /**
             * An int flag that reads 0 when unset; no constants here give its values meaning.
             */
            private int is_team;
            private int id;
            private String min_date;
            private List<String> label_name;
            private List<String> coupon_tag;
            private String goods_name;
            /**
             * coupon_price and price are independent Strings, and both need parsing before any
             * arithmetic.
             */
            private String coupon_price;
            private String price;
            private String pay_num;
            private String cover;
            /**
             * An int that reads 0 when unset, separate from the String modular.
             */
            private int zone_type;

            public String getModular() {
                return modular;
            }

            public int getIs_team() {
                return is_team;
            }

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

            public String getGoods_name() {
                return goods_name;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getPrice() {
                return price;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getCover() {
                return cover;
            }

            public int getZone_type() {
                return zone_type;
            }
        }
    }
}
