/*
 * Models a paged response: a code and a DataBean holding a TotalBean of paging values and a list
 * of ListBean items.
 */
package com.garvotia.user.bean;

import java.util.List;

public class TeachingList {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private TotalBean total;
        private List<ListBean> list;

        public TotalBean getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * As in TeachingInstitutionList, max_page is an int and current_page a String, so
         * current_page must be parsed before any comparison with max_page.
         */
        public static class TotalBean {

            private int max_page;
            private String current_page;

            public int getMax_page() {
                return max_page;
            }

            public String getCurrent_page() {
                return current_page;
            }
        }

        /**
         * Every value here is a string or a string list, counts and prices included: pay_num,
         * coupon_price and price all arrive as text.
         */
        public static class ListBean {

            /**
             * id is a String here, unlike the int ids of the hotel and goods beans, so code that
             * passes it on as a number must parse it.
             */
            private String id;
            private String zone_type;
            private String teaching_name;
            private String coupon_price;
            private String price;
            private String pay_num;
            private String list_img;
            private List<String> label_name;
            private List<String> coupon_tag;
            /**
             * corner_mark_top and corner_mark_bottom are independent, and either may be null.
             */
            private String corner_mark_top;
            private String corner_mark_bottom;

            public String getId() {
                return id;
            }

            public String getZone_type() {
                return zone_type;
            }

            public String getTeaching_name() {
                return teaching_name;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getPrice() {
                return price;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getList_img() {
                return list_img;
            }

            public List<String> getLabel_name() {
                return label_name;
            }

            public List<String> getCoupon_tag() {
                return coupon_tag;
            }

            public String getCorner_mark_top() {
                return corner_mark_top;
            }

            public String getCorner_mark_bottom() {
                return corner_mark_bottom;
            }
        }
    }
}
