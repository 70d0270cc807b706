/*
 * Holds a reply of code, msg and one order record with status flags, amounts, an order number and
 * a tips text. Every value is read through a getter and nothing in these classes assigns one, so
 * each stays 0 or null until filled from outside.
 */
package com.garvotia.user.bean;

public class OrderPaySuccess {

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
         * status, order_tag and offline_pay_status are independent ints; nothing ties them
         * together, so each must be checked on its own, and an unset one reads 0.
         */
        private int status;
        private String goods_name;
        private String add_time;
        private String ordersn;
        private String insure_url;
        private int order_tag;
        private int year;
        private String goods_type;
        private int offline_pay_status;
        /**
         * Five amount Strings sit side by side here (total_money, coupon_money, discountAmt,
         * payAmt, pay_money); nothing derives one from another, so callers must not assume they
         * add up.
         */
        private String total_money;
        private String coupon_money;
        private String discountAmt;
        private String payAmt;
        private String pay_money;
        private String tips;

        public int getStatus() {
            return status;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getInsure_url() {
            return insure_url;
        }

        public int getOrder_tag() {
            return order_tag;
        }

        public int getYear() {
            return year;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public int getOffline_pay_status() {
            return offline_pay_status;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public String getDiscountAmt() {
            return discountAmt;
        }

        public String getPayAmt() {
            return payAmt;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getTips() {
            return tips;
        }
    }
}
