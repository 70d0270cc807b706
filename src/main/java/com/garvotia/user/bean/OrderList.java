/*
 * Holds a paged order listing: code plus data, where data carries a list of order rows and a total
 * with page counters. Callers go getData(), then getList() or getTotal(), and every level can be
 * null, since nothing shown assigns any field except through the two row setters. Money, counts
 * and dates in a row are kept as Strings, so arithmetic or sorting needs parsing first.
 */
package com.garvotia.user.bean;

import java.io.Serializable;
import java.util.List;

public class OrderList {

    private int code;
    /**
     * Stays null when nothing filled it, so chained calls such as getData().getList() need a null
     * check first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null and empty must both be handled; iterating a null list throws NullPointerException.
         */
        private List<ListBean> list;
        private TotalBean total;

        public List<ListBean> getList() {
            return list;
        }

        public TotalBean getTotal() {
            return total;
        }

        /**
         * Serializable so a row can go through Java serialization, which succeeds because every
         * field is an int or a String. No serialVersionUID is declared, so adding or removing a
         * field changes the computed one and rows written earlier fail to read back.
         */
        public static class ListBean implements Serializable {

            private int id;
            private int year;
            private String goods_type;
            private String goods_cover;
            private String team_status_name;
            private String goods_type_name;
            private String ordersn;
            /**
             * Prices and amounts are text, so compare them only after parsing, for example with
             * new BigDecimal("12.50").
             */
            private String goods_price;
            private String total_money;
            private String coupon_money;
            private String pay_money;
            private String business_name;
            private String goods_name;
            private String use_date;
            private int order_tag;
            private int status;
            private String indate;
            private String goods_num;

            public int getId() {
                return id;
            }

            /**
             * Only id and year have setters; nothing shown assigns the other row fields.
             */
            public void setId(int id) {
                this.id = id;
            }

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public String getGoods_cover() {
                return goods_cover;
            }

            public String getTeam_status_name() {
                return team_status_name;
            }

            public String getGoods_type_name() {
                return goods_type_name;
            }

            public String getOrdersn() {
                return ordersn;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getTotal_money() {
                return total_money;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public String getPay_money() {
                return pay_money;
            }

            public String getBusiness_name() {
                return business_name;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getUse_date() {
                return use_date;
            }

            public int getOrder_tag() {
                return order_tag;
            }

            public int getStatus() {
                return status;
            }

            public String getIndate() {
                return indate;
            }

            public String getGoods_num() {
                return goods_num;
            }
        }

        public static class TotalBean {

            private int max_page;
            /**
             * current_page is a String while max_page is an int, so comparing them needs parsing:
             * Integer.parseInt("2") gives 2, which is below a max_page of 3.
             */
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
