/*
 * Holds a reply whose data groups up to four coupon entries, each under its own key: wx, ali,
 * number_currency and abc. Each entry is a separate nested class with coupon_name, coupon_money
 * and id, and the abc entry adds two remark Strings. Callers reach an entry by getData() then the
 * matching getter, and any of these can be null because nothing here fills them.
 */
package com.garvotia.user.bean;

public class PayCouponGetCouponList {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The four fields are independent; one being null says nothing about the others.
         */
        private WxBean wx;
        private AliBean ali;
        private NumberCurrencyBean number_currency;
        private AbcBean abc;

        public WxBean getWx() {
            return wx;
        }

        public AliBean getAli() {
            return ali;
        }

        public NumberCurrencyBean getNumber_currency() {
            return number_currency;
        }

        public AbcBean getAbc() {
            return abc;
        }

        /**
         * WxBean, AliBean and NumberCurrencyBean have identical fields but no shared type, so code
         * handling them cannot treat them as one type, and a change to one is not carried to the
         * others.
         */
        public static class WxBean {

            private String coupon_name;
            private String coupon_money;
            /**
             * If never set, id reads 0, which cannot be told apart from a real id of 0.
             */
            private int id;

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public int getId() {
                return id;
            }
        }

        public static class AliBean {

            private String coupon_name;
            private String coupon_money;
            private int id;

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public int getId() {
                return id;
            }
        }

        public static class NumberCurrencyBean {

            private String coupon_name;
            private String coupon_money;
            private int id;

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public int getId() {
                return id;
            }
        }

        public static class AbcBean {

            private String coupon_name;
            private String coupon_money;
            private int id;
            private String remark;
            private String remark_content;

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public int getId() {
                return id;
            }

            public String getRemark() {
                return remark;
            }

            public String getRemark_content() {
                return remark_content;
            }
        }
    }
}
