/*
 * Holds one page of entries and paging totals under data, beside a code and message. Each entry
 * carries the same fields as ClubAggregatedData.DataBean.ListBean plus an int club_id. This class
 * does not implement Parcelable, so its entries cannot be written to a Parcel the way those can.
 * All fields are read-only through getters and left at 0 or null unless filled.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ClubGoodsList {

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

            private int id;
            private String min_date;
            private String modular;
            private String goods_name;
            private int club_id;
            private List<String> label_names;
            private List<String> coupon_tag;
            /**
             * coupon_price and price are Strings, so arithmetic such as price minus coupon_price
             * needs both parsed first and a null check on each.
             */
            private String coupon_price;
            private String price;
            private String business_name;
            private String cover;

            public int getId() {
                return id;
            }

            public String getMin_date() {
                return min_date;
            }

            public String getModular() {
                return modular;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public int getClub_id() {
                return club_id;
            }

            public List<String> getLabel_names() {
                return label_names;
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

            public String getBusiness_name() {
                return business_name;
            }

            public String getCover() {
                return cover;
            }
        }

        public static class TotalBean {

            /**
             * A String beside the int max_page; parse it before comparing, for example "2" against
             * 5 leaves three more pages.
             */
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
