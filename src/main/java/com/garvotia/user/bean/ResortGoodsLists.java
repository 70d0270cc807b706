/*
 * Read-only page of goods rows with card fields such as corner marks, a height and a cost price,
 * next to a total object with paging state. Callers read getList() for rows and getTotal() for
 * max_page and current_page; either is null when its key was absent.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ResortGoodsLists {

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

        public static class ListBean {

            private int id;
            private int zone_type;
            private List<String> label_name;
            private List<String> coupon_tag;
            private String goods_name;
            private String price;
            /**
             * num is a String, so a count must be checked for null and parsed first.
             */
            private String num;
            private String cover;
            private String coupon_price;
            /**
             * Both corner mark fields are Strings and null when absent, so either side can be
             * present alone.
             */
            private String corner_mark_top;
            private String corner_mark_bottom;
            /**
             * height is an int and reads as 0 when absent, so any layout use must allow for 0.
             */
            private int height;
            /**
             * cost_price sits beside price and coupon_price, all Strings, so comparing them needs
             * parsing first.
             */
            private String cost_price;

            public int getId() {
                return id;
            }

            public int getZone_type() {
                return zone_type;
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

            public String getPrice() {
                return price;
            }

            public String getNum() {
                return num;
            }

            public String getCover() {
                return cover;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getCorner_mark_top() {
                return corner_mark_top;
            }

            public String getCorner_mark_bottom() {
                return corner_mark_bottom;
            }

            public int getHeight() {
                return height;
            }

            public String getCost_price() {
                return cost_price;
            }
        }

        public static class TotalBean {

            /**
             * Same shape as the total objects in the other list beans: an int max_page and a
             * String current_page.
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
