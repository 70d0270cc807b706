/*
 * Holds one page of ranked entries and its paging totals under data, next to a top-level code and
 * message. Fields have only getters and nothing here sets them, so missing ints read 0 and
 * Strings, lists or nested objects read null.
 */
package com.garvotia.user.bean;

import java.util.List;

public class AiderRankList {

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

            private int id;
            /**
             * The rank is a String, so ordering by it numerically needs parsing; sorting the
             * Strings directly would put "10" before "2".
             */
            private String ranking;
            private String name;
            private String clocks_num;
            private int sex;
            private String image;

            public int getId() {
                return id;
            }

            public String getRanking() {
                return ranking;
            }

            public String getName() {
                return name;
            }

            public String getClocks_num() {
                return clocks_num;
            }

            public int getSex() {
                return sex;
            }

            public String getImage() {
                return image;
            }
        }

        public static class TotalBean {

            /**
             * current_page is a String and max_page an int, so the two need parsing before they
             * can be compared.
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
