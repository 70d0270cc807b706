/*
 * Holds one order's details. The DataBean pairs an InfoBean describing the order with a List of
 * PeopleListBean rows naming people, staff, projects and levels. There are no constructors or
 * setters, so values arrive only through reflection or stay at 0 and null. Callers reach the order
 * via getData().getInfo() and the rows via getData().getPeople_list(), null-checking each step.
 */
package com.garvotia.user.bean;

import java.util.List;

public class RatingOrderInfo {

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
        private List<PeopleListBean> people_list;

        public InfoBean getInfo() {
            return info;
        }

        public List<PeopleListBean> getPeople_list() {
            return people_list;
        }

        public static class InfoBean {

            /**
             * status holds a numeric code and status_name holds text beside it. Nothing in this
             * class keeps the two in step.
             */
            private int status;
            private String goods_name;
            private String add_time;
            private String level_name;
            private String ordersn;
            private String status_name;
            /**
             * qr_code, insure_url and insure_photo are plain Strings, and no format check happens
             * here.
             */
            private String qr_code;
            /**
             * The three money amounts are Strings, so arithmetic needs parsing first. For example,
             * "100.00" minus "20.00" after BigDecimal conversion gives 80.00.
             */
            private String total_money;
            private String coupon_money;
            private String pay_money;
            private String tips;
            private String insure_url;
            private String insure_photo;

            public int getStatus() {
                return status;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getLevel_name() {
                return level_name;
            }

            public String getOrdersn() {
                return ordersn;
            }

            public String getStatus_name() {
                return status_name;
            }

            public String getQr_code() {
                return qr_code;
            }

            public String getTotal_money() {
                return total_money;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public String getPay_money() {
                return pay_money;
            }

            public String getTips() {
                return tips;
            }

            public String getInsure_url() {
                return insure_url;
            }

            public String getInsure_photo() {
                return insure_photo;
            }
        }

        public static class PeopleListBean {

            private String name;
            private String staff_name;
            private String project_name;
            private String level_name;

            public String getName() {
                return name;
            }

            public String getStaff_name() {
                return staff_name;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getLevel_name() {
                return level_name;
            }
        }
    }
}
