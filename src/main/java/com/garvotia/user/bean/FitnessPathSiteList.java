/*
 * Holds a page of sites, each with an id, name, address and coordinates, plus the current and
 * maximum page, alongside a code and message.
 */
package com.garvotia.user.bean;

import java.util.List;

public class FitnessPathSiteList {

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

        private TotalBean total;
        private List<ListBean> list;

        public TotalBean getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String name;
            private String address;
            /**
             * lat and lng are strings, so map or distance math needs them parsed to numbers, and
             * an unset value is null.
             */
            private String lat;
            private String lng;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }

        public static class TotalBean {

            /**
             * current_page is a String while max_page is an int, so a last-page test must parse
             * first.
             */
            private String current_page;
            private int max_page;

            public String getCurrent_page() {
                return current_page;
            }

            public int getMax_page() {
                return max_page;
            }
        }
    }
}
