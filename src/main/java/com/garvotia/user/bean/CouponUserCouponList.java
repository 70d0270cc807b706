/*
 * Models a paged coupon list. data.list entries have name, desc, money, intro, start and end
 * dates, label strings and an open flag. data.total holds the current and maximum page.
 */
package com.garvotia.user.bean;

import java.util.List;

public class CouponUserCouponList {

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
        private TotalBean total;

        public List<ListBean> getList() {
            return list;
        }

        public TotalBean getTotal() {
            return total;
        }

        public static class ListBean {

            private String coupon_name;
            private String desc;
            /**
             * coupon_money is a String, so arithmetic needs parsing first, e.g. "5.00" parsed as a
             * decimal gives 5.
             */
            private String coupon_money;
            private String intro;
            private String start_date;
            private String end_date;
            /**
             * The label list is returned as stored, and is null if unset.
             */
            private List<String> label;
            /**
             * False until setOpen(true) is called.
             */
            private boolean open;

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getDesc() {
                return desc;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public String getIntro() {
                return intro;
            }

            public String getStart_date() {
                return start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public List<String> getLabel() {
                return label;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }
        }

        public static class TotalBean {

            /**
             * Unlike the other TotalBean classes shown, both page fields are ints here, so
             * current_page < max_page compares directly, e.g. 2 < 5 with no parsing.
             */
            private int current_page;
            private int max_page;

            public int getCurrent_page() {
                return current_page;
            }

            public int getMax_page() {
                return max_page;
            }
        }
    }
}
