/*
 * Holds a reply of code, msg and one data record with goods cover, name, business, use date, a
 * breach description and three amounts, all kept as Strings and returned as stored.
 */
package com.garvotia.user.bean;

public class OrderRefundDetail {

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

        private String goods_cover;
        private String goods_name;
        private String use_date;
        private String business_name;
        /**
         * pay_money, deposit_money and refund_money are separate Strings; nothing here computes
         * refund_money from the other two, so show or parse each as received.
         */
        private String pay_money;
        private String breach_desc;
        private String deposit_money;
        private String refund_money;

        public String getGoods_cover() {
            return goods_cover;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getUse_date() {
            return use_date;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getBreach_desc() {
            return breach_desc;
        }

        public String getDeposit_money() {
            return deposit_money;
        }

        public String getRefund_money() {
            return refund_money;
        }
    }
}
