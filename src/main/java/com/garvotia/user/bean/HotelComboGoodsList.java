/*
 * Models one page of a paged goods listing: a code, and data holding a list of items plus a total
 * object with the current and highest page numbers. Each item has an id, name, hotel name, cover,
 * price, coupon price, paid count, lowest date, and label and coupon-tag lists.
 */
package com.garvotia.user.bean;

import java.util.List;

public class HotelComboGoodsList {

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
            private String min_date;
            /**
             * The label list here is read through getLabel, whereas GetResortByArea uses
             * getLabel_name and GroupBuyHomePage uses getLabel_names, so shared display code needs
             * separate accessors.
             */
            private List<String> label;
            private List<String> coupon_tag;
            private String cover;
            private String goods_name;
            private String pay_num;
            private String hotel_name;
            private String coupon_price;
            private String price;

            public int getId() {
                return id;
            }

            public String getMin_date() {
                return min_date;
            }

            public List<String> getLabel() {
                return label;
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

            public String getPay_num() {
                return pay_num;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class TotalBean {

            /**
             * current_page is a string and max_page an int, so parse current_page before
             * comparing. For example, "3" parses to 3, and 3 >= 3 means the last page.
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
