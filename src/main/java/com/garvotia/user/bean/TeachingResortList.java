/*
 * Models a paged resort list response: a code, a message and a DataBean with ListBean entries and
 * a TotalBean of paging values.
 */
package com.garvotia.user.bean;

import java.util.List;

public class TeachingResortList {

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
         * resort_id is an int, while name, price, address and photo are strings. label_names is a
         * string list that stays null when unset.
         */
        public static class ListBean {

            private int resort_id;
            private String name;
            private String price;
            private String address;
            private String photo;
            private List<String> label_names;

            public int getResort_id() {
                return resort_id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getAddress() {
                return address;
            }

            public String getPhoto() {
                return photo;
            }

            public List<String> getLabel_names() {
                return label_names;
            }
        }

        /**
         * current_page is a String beside an int max_page; parse it first (for example "3" becomes
         * 3) before comparing it with max_page.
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
