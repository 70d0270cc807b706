/*
 * Holds a code, a message and a data object that wraps one list of recommended item cards. Each
 * card has a goods_id, name, hotel name, photo, price, paid count, label and coupon-tag lists, and
 * two corner marks.
 */
package com.garvotia.user.bean;

import java.util.List;

public class HotelComboRecommendedList {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * The id here is goods_id, while HotelComboGoodsList and HotelComboHotelInfo expose
             * getId, so code linking cards to detail views needs a separate accessor.
             */
            private int goods_id;
            private List<String> label_names;
            private List<String> coupon_tag;
            /**
             * The image is photo here rather than cover as in the other listing beans, and price
             * is the only price field, with no coupon_price.
             */
            private String photo;
            private String goods_name;
            private String pay_num;
            private String hotel_name;
            private String price;
            private String corner_mark_top;
            private String corner_mark_bottom;

            public int getGoods_id() {
                return goods_id;
            }

            public List<String> getLabel_names() {
                return label_names;
            }

            public List<String> getCoupon_tag() {
                return coupon_tag;
            }

            public String getPhoto() {
                return photo;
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

            public String getPrice() {
                return price;
            }

            public String getCorner_mark_top() {
                return corner_mark_top;
            }

            public String getCorner_mark_bottom() {
                return corner_mark_bottom;
            }
        }
    }
}
