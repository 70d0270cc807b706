/*
 * Models the detail of one package product. info carries its name, type, price, stock, label and
 * banner lists, phone, note, content, coordinates, a payment message, a club coupon amount and a
 * hotel_id, while list holds related item cards. Only getters exist, so every field reads null or
 * 0 until set from outside.
 */
package com.garvotia.user.bean;

import java.util.List;

public class HotelComboInfo {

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

        private InfoBean info;
        private List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class InfoBean {

            /**
             * club_coupon_money and price are both strings, so subtracting one from the other
             * needs both parsed first. For example, "100" minus "20" gives 80 only after parsing.
             */
            private String club_coupon_money;
            private String goods_name;
            private String wx_pay_message;
            /**
             * label and banner_list are null, not empty, when absent, so check before iterating.
             */
            private List<String> label;
            private String goods_type;
            private String address;
            private String price;
            /**
             * stock is an int, so absent data reads 0, just as an empty stock would.
             */
            private int stock;
            private List<String> banner_list;
            private String tel;
            private String note;
            /**
             * hotel_id is the only id field in InfoBean, and it reads 0 when unset.
             */
            private int hotel_id;
            /**
             * lng and lat are strings and need parsing before use as coordinates.
             */
            private String lng;
            private String lat;
            private String content;

            public String getClub_coupon_money() {
                return club_coupon_money;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getWx_pay_message() {
                return wx_pay_message;
            }

            public List<String> getLabel() {
                return label;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public String getAddress() {
                return address;
            }

            public String getPrice() {
                return price;
            }

            public int getStock() {
                return stock;
            }

            public List<String> getBanner_list() {
                return banner_list;
            }

            public String getTel() {
                return tel;
            }

            public String getNote() {
                return note;
            }

            public int getHotel_id() {
                return hotel_id;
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
        }

        /**
         * ListBean has no coupon_tag list, unlike the list beans in HotelComboHotelInfo, so shared
         * rendering code must handle its absence.
         */
        public static class ListBean {

            private int id;
            private List<String> label;
            private String goods_name;
            private String price;
            private String hotel_name;
            private String cover;
            /**
             * coupon_price sits beside price as another string, and nothing here enforces any
             * order between them.
             */
            private String coupon_price;
            private String pay_num;

            public int getId() {
                return id;
            }

            public List<String> getLabel() {
                return label;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPrice() {
                return price;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public String getCover() {
                return cover;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getPay_num() {
                return pay_num;
            }
        }
    }
}
