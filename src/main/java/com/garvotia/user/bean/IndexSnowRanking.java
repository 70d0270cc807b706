/*
 * Wraps code, msg and a DataBean with a list of ranking entries, each a ListBean of listing fields
 * read through getters only.
 */
package com.garvotia.user.bean;

import java.util.List;

public class IndexSnowRanking {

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

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * id is a String here, unlike the int id of the entries in IndexHomePage and
             * IndexSearchList, so code shared across these types cannot treat the ids as one type;
             * zone_type remains an int.
             */
            private String id;
            private int zone_type;
            private List<String> label_names;
            /**
             * label_names and coupon_tag are null rather than empty when never assigned.
             */
            private List<String> coupon_tag;
            private String cover;
            private String goods_name;
            /**
             * coupon_price, price and pay_num are Strings, so numeric comparisons or sums need
             * parsing.
             */
            private String coupon_price;
            private String price;
            private String pay_num;

            public String getId() {
                return id;
            }

            public int getZone_type() {
                return zone_type;
            }

            public List<String> getLabel_names() {
                return label_names;
            }

            public List<String> getCoupon_tag() {
                return coupon_tag;
            }

            public String getCover() {
                return cover;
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
        }
    }
}
