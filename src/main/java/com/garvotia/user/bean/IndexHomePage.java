/*
 * Describes a paged list response: the DataBean pairs a TotalBean of paging counters with a list
 * of ListBean entries. Every type here exposes getters only, so nothing in the file changes a
 * value once set. Unset object fields read as null and unset ints as 0.
 */
package com.garvotia.user.bean;

import java.util.List;

public class IndexHomePage {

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

        private TotalBean total;
        private List<ListBean> list;

        public TotalBean getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The is_ fields and zone_type are ints rather than booleans, so any test against them
         * compares numbers; prices and pay_num are Strings.
         */
        public static class ListBean {

            private int id;
            private String min_date;
            private String modular;
            private int is_train;
            private int zone_type;
            private int is_many_people;
            private int is_password;
            private String cover;
            private String goods_name;
            /**
             * label_names and coupon_tag stay null, not empty, when never assigned, so iteration
             * needs a null check.
             */
            private List<String> label_names;
            private List<String> coupon_tag;
            private String pay_num;
            private String coupon_price;
            private String price;
            private String business_name;
            private String resort_name;
            private String address;
            /**
             * start_time and end_time are plain strings; ordering or comparing them as times
             * requires parsing.
             */
            private String start_time;
            private String end_time;

            public int getId() {
                return id;
            }

            public String getMin_date() {
                return min_date;
            }

            public String getModular() {
                return modular;
            }

            public int getIs_train() {
                return is_train;
            }

            public int getZone_type() {
                return zone_type;
            }

            public int getIs_many_people() {
                return is_many_people;
            }

            public int getIs_password() {
                return is_password;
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

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getPrice() {
                return price;
            }

            public String getBusiness_name() {
                return business_name;
            }

            public String getResort_name() {
                return resort_name;
            }

            public String getAddress() {
                return address;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }
        }

        /**
         * current_page is a String while max_page is an int, so checking whether more pages remain
         * needs a conversion: for example, Integer.parseInt("2") < 5 holds, so a page 3 exists.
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
