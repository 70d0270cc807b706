/*
 * Defines only nested types: the outer Index and its DataBean declare no fields, so the one
 * carrier of data is ListBean, which describes a single listing entry. Each ListBean field is read
 * through a getter and has no setter, so values never set keep Java defaults.
 */
package com.garvotia.user.bean;

import java.util.List;

public class Index {

    public static class DataBean {

        /**
         * height is the one float field, and id and is_team are ints; every other scalar,
         * including the prices and pay_num, is a String, so arithmetic on them needs parsing
         * first.
         */
        public static class ListBean {

            private float height;
            private String cover;
            private List<String> label_name;
            private List<String> coupon_tag;
            private String coupon_price;
            private String price;
            private String goods_name;
            private String pay_num;
            private String modular;
            private int id;
            private String min_date;
            private int is_team;

            public float getHeight() {
                return height;
            }

            public String getCover() {
                return cover;
            }

            public List<String> getLabel_name() {
                return label_name;
            }

            public List<String> getCoupon_tag() {
                return coupon_tag;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getPrice() {
                return price;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getModular() {
                return modular;
            }

            public int getId() {
                return id;
            }

            public String getMin_date() {
                return min_date;
            }

            public int getIs_team() {
                return is_team;
            }
        }
    }
}
