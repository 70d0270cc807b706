/*
 * Read-only page of rinks for a list screen: data holds rows with name, price, address and tags,
 * plus a total object with paging state.
 */
package com.garvotia.user.bean;

import java.util.List;

public class RinkRinkList {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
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

        public static class TotalBean {

            /**
             * max_page is an int and current_page a String, so paging checks must parse
             * current_page first.
             */
            private int max_page;
            private String current_page;

            public int getMax_page() {
                return max_page;
            }

            public String getCurrent_page() {
                return current_page;
            }
        }

        public static class ListBean {

            /**
             * id is an int; rows without an id read as 0.
             */
            private int id;
            private List<String> label_name;
            /**
             * label_name and coupon_tag are null, not empty, when their keys are missing.
             */
            private List<String> coupon_tag;
            private String rink_name;
            private String price;
            private String address;
            /**
             * Spelled pay_nums here, not pay_num as in the goods rows, so no getter name is shared
             * with those types.
             */
            private String pay_nums;
            private String cover;

            public int getId() {
                return id;
            }

            public List<String> getLabel_name() {
                return label_name;
            }

            public List<String> getCoupon_tag() {
                return coupon_tag;
            }

            public String getRink_name() {
                return rink_name;
            }

            public String getPrice() {
                return price;
            }

            public String getAddress() {
                return address;
            }

            public String getPay_nums() {
                return pay_nums;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
