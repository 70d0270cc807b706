/*
 * Read-only response whose data holds a teaching item: teaching_name, level_id, resort_name,
 * people count, duration, banners, stock, price, notices and deposit settings. Values arrive only
 * through reflection on the field names, since nothing in this file sets them.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ResortGoodsInfo1 {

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

        private String teaching_name;
        /**
         * level_id is an int, so a missing level reads as 0.
         */
        private int level_id;
        private String wx_pay_message;
        private String resort_name;
        /**
         * people_num, time_long and stock are Strings, not numbers; check for null and parse
         * before any arithmetic.
         */
        private String people_num;
        private String time_long;
        private List<String> banner_list;
        private String stock;
        private String price;
        private String pay_notice;
        private String note;
        private String club_coupon_money;
        /**
         * is_deposit is an int defaulting to 0, while deposit_money is a String defaulting to
         * null, so a caller may see one set without the other.
         */
        private int is_deposit;
        private String deposit_money;
        private int is_multi;

        public String getTeaching_name() {
            return teaching_name;
        }

        public int getLevel_id() {
            return level_id;
        }

        public String getWx_pay_message() {
            return wx_pay_message;
        }

        public String getResort_name() {
            return resort_name;
        }

        public String getPeople_num() {
            return people_num;
        }

        public String getTime_long() {
            return time_long;
        }

        public List<String> getBanner_list() {
            return banner_list;
        }

        public String getStock() {
            return stock;
        }

        public String getPrice() {
            return price;
        }

        public String getPay_notice() {
            return pay_notice;
        }

        public String getNote() {
            return note;
        }

        public String getClub_coupon_money() {
            return club_coupon_money;
        }

        public int getIs_deposit() {
            return is_deposit;
        }

        public String getDeposit_money() {
            return deposit_money;
        }

        public int getIs_multi() {
            return is_multi;
        }
    }
}
