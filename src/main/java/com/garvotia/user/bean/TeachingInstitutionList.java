/*
 * Models a paged list response: a DataBean with ListBean entries (each with photos, a url, a name
 * and label names) plus a TotalBean of paging values.
 */
package com.garvotia.user.bean;

import java.util.List;

public class TeachingInstitutionList {

    private DataBean data;
    private int code;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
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
         * photos and label_names are lists that stay null when never filled.
         */
        public static class ListBean {

            private List<String> photos;
            private String url;
            private String name;
            private List<String> label_names;

            public List<String> getPhotos() {
                return photos;
            }

            public String getUrl() {
                return url;
            }

            public String getName() {
                return name;
            }

            public List<String> getLabel_names() {
                return label_names;
            }
        }

        /**
         * max_page is an int but current_page is a String. Comparing them needs Integer.parseInt,
         * which turns "2" into 2 but throws NumberFormatException on null or non-numeric text.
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
