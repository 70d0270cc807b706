/*
 * Models a paged list response: a code, a message and a DataBean holding ListBean entries plus a
 * TotalBean of paging counters, all exposed through getters only.
 */
package com.garvotia.user.bean;

import java.util.List;

public class StudyGoodsList {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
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

        /**
         * coupon_price and price arrive as strings and need parsing before arithmetic. labels and
         * coupon_labels are separate string lists, and either may be null when not filled.
         */
        public static class ListBean {

            private int id;
            private List<String> labels;
            private List<String> coupon_labels;
            private String cover;
            private String stu_name;
            private String intro;
            private String resort_name;
            private String coupon_price;
            private String price;

            public int getId() {
                return id;
            }

            public List<String> getLabels() {
                return labels;
            }

            public List<String> getCoupon_labels() {
                return coupon_labels;
            }

            public String getCover() {
                return cover;
            }

            public String getStu_name() {
                return stu_name;
            }

            public String getIntro() {
                return intro;
            }

            public String getResort_name() {
                return resort_name;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getPrice() {
                return price;
            }
        }

        /**
         * Both counters are ints, so an unset value reads as 0. TeachingList and similar beans
         * keep current_page as a String instead, so the two kinds cannot be handled alike.
         */
        public static class TotalBean {

            private int max_page;
            private int current_page;

            public int getMax_page() {
                return max_page;
            }

            public int getCurrent_page() {
                return current_page;
            }
        }
    }
}
