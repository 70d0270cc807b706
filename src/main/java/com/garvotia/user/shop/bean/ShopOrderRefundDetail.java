/*
 * Holds a parsed refund-detail response: a code and msg envelope around one order summary and a
 * list of entries that each carry a title and a time. None of the types has setters or a
 * constructor, so every field keeps its Java default (0 or null) unless something fills it by
 * reflection.
 */
package com.garvotia.user.shop.bean;

import java.util.List;

public class ShopOrderRefundDetail {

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
         * Null until filled, so callers should check it before reading its delivery numbers, phone
         * or order number.
         */
        private OrderResBean order_res;
        /**
         * Each entry keeps its time as a plain string; nothing here parses or orders it.
         */
        private List<ListBean> list;

        public OrderResBean getOrder_res() {
            return order_res;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            private String time;

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }
        }

        public static class OrderResBean {

            /**
             * An int, so an absent value reads as 0 rather than null.
             */
            private int status;
            private String return_delivery_number;
            private String delivery_number;
            private String phone;
            private String ordersn;

            public int getStatus() {
                return status;
            }

            public String getReturn_delivery_number() {
                return return_delivery_number;
            }

            public String getDelivery_number() {
                return delivery_number;
            }

            public String getPhone() {
                return phone;
            }

            public String getOrdersn() {
                return ordersn;
            }
        }
    }
}
