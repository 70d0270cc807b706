/*
 * Describes a paged search result: the DataBean holds a list of ListBean entries and a TotalBean
 * of paging counters, each read through getters with no setters. ListBean has the same fields as
 * IndexHomePage's entry type except is_many_people, is_password and resort_name. Because it is a
 * separate class, code written for one entry type does not accept the other.
 */
package com.garvotia.user.bean;

import java.util.List;

public class IndexSearchList {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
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

        public static class ListBean {

            private String modular;
            private int id;
            private String min_date;
            /**
             * is_train and zone_type are ints, not booleans or enums, so checks compare them
             * numerically; id is an int, while min_date, the prices and pay_num stay Strings.
             */
            private int is_train;
            private int zone_type;
            private String cover;
            private String goods_name;
            /**
             * Both list fields read null, not empty, when never assigned.
             */
            private List<String> label_names;
            private List<String> coupon_tag;
            private String pay_num;
            private String price;
            private String business_name;
            private String address;
            private String coupon_price;
            private String start_time;
            private String end_time;

            public String getModular() {
                return modular;
            }

            public int getId() {
                return id;
            }

            public String getMin_date() {
                return min_date;
            }

            public int getIs_train() {
                return is_train;
            }

            public int getZone_type() {
                return zone_type;
            }

            public String getCover() {
                return cover;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public List<String> getLabel_names() {
                return label_names;
            }

            public List<String> getCoupon_tag() {
                return coupon_tag;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getPrice() {
                return price;
            }

            public String getBusiness_name() {
                return business_name;
            }

            public String getAddress() {
                return address;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }
        }

        /**
         * current_page is a String and max_page an int, so a last-page test converts first: with
         * current_page "4" and max_page 4, Integer.parseInt gives 4, 4 < 4 is false, and no
         * further page remains.
         */
        public static class TotalBean {

            private String current_page;
            private int max_page;

            public String getCurrent_page() {
                return current_page;
            }

            public int getMax_page() {
                return max_page;
            }
        }
    }
}
