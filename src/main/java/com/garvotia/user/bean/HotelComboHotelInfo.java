/*
 * Models the detail view of one hotel. info holds the hotel's name, address, phone, coordinates,
 * banners, labels and star level, alongside two goods lists, list and nearby_list. Both list types
 * share id, labels, coupon tags, name, prices, hotel name, paid count and cover, but only ListBean
 * adds corner_mark_top and corner_mark_bottom. The types therefore cannot be swapped, and code
 * rendering both needs two paths. No field has a setter.
 */
package com.garvotia.user.bean;

import java.util.List;

public class HotelComboHotelInfo {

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

        /**
         * info is a single object, not a list, and getInfo returns null when it was never filled.
         */
        private InfoBean info;
        private List<ListBean> list;
        private List<NearbyListBean> nearby_list;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<NearbyListBean> getNearby_list() {
            return nearby_list;
        }

        /**
         * ListBean and NearbyListBean are distinct classes even where their fields match, so a
         * NearbyListBean cannot be added to the list field.
         */
        public static class ListBean {

            private int id;
            private List<String> label;
            private List<String> coupon_tag;
            private String goods_name;
            /**
             * coupon_price and price are both strings, so parse each before comparing them.
             */
            private String coupon_price;
            private String price;
            private String hotel_name;
            private String pay_num;
            private String cover;
            /**
             * The two corner marks are plain strings. This class does not require either to be
             * present, and a missing one reads null.
             */
            private String corner_mark_top;
            private String corner_mark_bottom;

            public int getId() {
                return id;
            }

            public List<String> getLabel() {
                return label;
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

            public String getHotel_name() {
                return hotel_name;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getCover() {
                return cover;
            }

            public String getCorner_mark_top() {
                return corner_mark_top;
            }

            public String getCorner_mark_bottom() {
                return corner_mark_bottom;
            }
        }

        /**
         * NearbyListBean lacks the corner mark fields, so code that shows corner marks must skip
         * this list.
         */
        public static class NearbyListBean {

            private int id;
            private List<String> label;
            private List<String> coupon_tag;
            private String goods_name;
            private String coupon_price;
            private String price;
            private String hotel_name;
            private String pay_num;
            private String cover;

            public int getId() {
                return id;
            }

            public List<String> getLabel() {
                return label;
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

            public String getHotel_name() {
                return hotel_name;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getCover() {
                return cover;
            }
        }

        public static class InfoBean {

            private String hotel_name;
            private String address;
            private String tel;
            /**
             * lng and lat are strings that a map call needs parsed, and either may be null when
             * absent.
             */
            private String lng;
            private String lat;
            /**
             * banner_list is null, not empty, when nothing filled it, so iterate only after a null
             * check.
             */
            private List<String> banner_list;
            private List<String> label;
            /**
             * stars_level is an int, so an absent value reads 0, which cannot be told apart from a
             * real zero.
             */
            private int stars_level;

            public String getHotel_name() {
                return hotel_name;
            }

            public String getAddress() {
                return address;
            }

            public String getTel() {
                return tel;
            }

            public String getLng() {
                return lng;
            }

            public String getLat() {
                return lat;
            }

            public List<String> getBanner_list() {
                return banner_list;
            }

            public List<String> getLabel() {
                return label;
            }

            public int getStars_level() {
                return stars_level;
            }
        }
    }
}
