/*
 * Single order response made of a status code, a message and one info object.
 */
package com.garvotia.user.shop.bean;

public class ShopOrderOrderDetail {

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

        public InfoBean getInfo() {
            return info;
        }

        /**
         * Holds one order's status, the recipient, the payment details and one goods line. The
         * status appears twice, as the int status and as the text status_name. Every amount and
         * the quantity are strings, so any arithmetic on total_money, coupon_money and pay_money
         * requires parsing them first.
         */
        public static class InfoBean {

            /**
             * An int code with no value meanings defined in this class; status_name holds its
             * text.
             */
            private int status;
            private String ordersn;
            private String add_time;
            private String status_name;
            private String name;
            private String phone;
            private String address;
            private String pay_mode;
            /**
             * total_money, coupon_money and pay_money are kept as strings; this class does no
             * calculation between them.
             */
            private String total_money;
            private String goods_cover;
            private String goods_name;
            private String goods_price;
            private String spec_item_name;
            /**
             * The quantity is a String, not an int.
             */
            private String num;
            private String coupon_money;
            private String pay_money;

            public int getStatus() {
                return status;
            }

            public String getOrdersn() {
                return ordersn;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getStatus_name() {
                return status_name;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }

            public String getPay_mode() {
                return pay_mode;
            }

            public String getTotal_money() {
                return total_money;
            }

            public String getGoods_cover() {
                return goods_cover;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getSpec_item_name() {
                return spec_item_name;
            }

            public String getNum() {
                return num;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public String getPay_money() {
                return pay_money;
            }
        }
    }
}
