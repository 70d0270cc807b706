/*
 * Holds a code, a message and a DataBean that pairs a page of ListBean rows with a TotalBean of
 * paging values. Every class has getters only, nothing here assigns the fields, and the list
 * getters return the stored references.
 */
package com.garvotia.user.bean;

import java.util.List;

public class VenueVenueList {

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

        /**
         * One row with eight values; unlike the rows in VenueLists it carries address and an int
         * type instead of goods_name, pay_num and goods_type.
         */
        public static class ListBean {

            private int id;
            private String coupon_price;
            private String price;
            private List<String> label_name;
            private String venue_name;
            private String address;
            private String cover;
            /**
             * An int, so an unset value reads as 0; no constants here define its values.
             */
            private int type;

            public int getId() {
                return id;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getPrice() {
                return price;
            }

            public List<String> getLabel_name() {
                return label_name;
            }

            public String getVenue_name() {
                return venue_name;
            }

            public String getAddress() {
                return address;
            }

            public String getCover() {
                return cover;
            }

            public int getType() {
                return type;
            }
        }

        /**
         * Same shape as the other TotalBean classes: an int max_page and a String current_page
         * that needs parsing before numeric comparison.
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
    }
}
