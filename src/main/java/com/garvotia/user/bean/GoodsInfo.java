/*
 * Holds a code, a message and one detailed record for a single goods item. The record has a name,
 * type, price, remaining count, banner images, contact phone, note, map coordinates, content and a
 * payment message.
 */
package com.garvotia.user.bean;

import java.util.List;

public class GoodsInfo {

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

        private String goods_name;
        /**
         * price is kept as a string, so callers must parse it before doing arithmetic.
         */
        private String price;
        private String wx_pay_message;
        private String goods_type;
        private String address;
        /**
         * remain_num is the only int in the record, so an absent value reads 0, which looks the
         * same as none remaining.
         */
        private int remain_num;
        private List<String> banner_list;
        private String tel;
        private String note;
        /**
         * lng and lat are strings that a map call needs parsed to numbers; each is null if
         * missing.
         */
        private String lng;
        private String lat;
        private String content;

        public String getGoods_name() {
            return goods_name;
        }

        public String getPrice() {
            return price;
        }

        public String getWx_pay_message() {
            return wx_pay_message;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getAddress() {
            return address;
        }

        public int getRemain_num() {
            return remain_num;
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
}
