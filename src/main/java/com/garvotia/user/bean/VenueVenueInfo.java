/*
 * Holds a code, a message and a DataBean with three parts: one InfoBean, a list of PlaceListBean
 * rows and a list of ListBean rows. Each nested class exposes getters only, and the list getters
 * return the stored references. A caller reads a value by walking down from getData(), and any
 * level can be null on an unfilled instance.
 */
package com.garvotia.user.bean;

import java.util.List;

public class VenueVenueInfo {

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

    /**
     * Groups a single InfoBean with two independent lists; nothing here relates entries in
     * place_list to entries in list.
     */
    public static class DataBean {

        private InfoBean info;
        private List<PlaceListBean> place_list;
        private List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public List<PlaceListBean> getPlace_list() {
            return place_list;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One place row; place_id is an int, the other three values are Strings.
         */
        public static class PlaceListBean {

            private int place_id;
            private String place_name;
            private String area;
            /**
             * Kept as a String, so a count needs parsing before arithmetic.
             */
            private String num;

            public int getPlace_id() {
                return place_id;
            }

            public String getPlace_name() {
                return place_name;
            }

            public String getArea() {
                return area;
            }

            public String getNum() {
                return num;
            }
        }

        /**
         * Holds two String lists and eight single Strings; no value is parsed or checked here.
         */
        public static class InfoBean {

            /**
             * Returned as the stored list, so edits made through the getter change this bean.
             */
            private List<String> banner_list;
            private String min_date;
            private String venue_name;
            private String business_time;
            private String address;
            private String tel;
            /**
             * lng and lat are Strings; numeric use needs parsing, e.g. "116.40" to 116.40 with
             * Double.parseDouble, which throws on malformed text or null.
             */
            private String lng;
            private String lat;
            private String content;
            /**
             * A second String list alongside banner_list, returned by reference as well.
             */
            private List<String> label;

            public List<String> getBanner_list() {
                return banner_list;
            }

            public String getMin_date() {
                return min_date;
            }

            public String getVenue_name() {
                return venue_name;
            }

            public String getBusiness_time() {
                return business_time;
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

            public String getContent() {
                return content;
            }

            public List<String> getLabel() {
                return label;
            }
        }

        /**
         * Same nine fields as VenueLists.DataBean.ListBean except that this one is spelled
         * venue_name; an unset id or goods_type reads as 0.
         */
        public static class ListBean {

            private int id;
            private String coupon_price;
            private String price;
            private List<String> label_name;
            private String venue_name;
            private String goods_name;
            private String pay_num;
            private String cover;
            private int goods_type;

            public int getId() {
                return id;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getPrice() {
                return price;
            }

            public List<String> getLabel_name() {
                return label_name;
            }

            public String getVenue_name() {
                return venue_name;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getCover() {
                return cover;
            }

            public int getGoods_type() {
                return goods_type;
            }
        }
    }
}
