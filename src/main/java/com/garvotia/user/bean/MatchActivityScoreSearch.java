/*
 * Holds score search results: a page of ListBean rows and a TotalBean paging summary inside a
 * code-and-message envelope. Unlike the league table, each row repeats the project title and times
 * alongside the person's name, phone, score and rank, so each row can be shown without a separate
 * header.
 */
package com.garvotia.user.bean;

import java.util.List;

public class MatchActivityScoreSearch {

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

        public static class TotalBean {

            /**
             * current_page is a string and max_page is an int, so parse before comparing, e.g. "1"
             * to 1.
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

            private String title;
            private String project_start_time;
            private String project_end_time;
            private String name;
            private String phone;
            /**
             * score is a string and rank is an int, so sort by rank directly, or parse score
             * first, e.g. Double.parseDouble("88.5").
             */
            private String score;
            private int rank;

            public String getTitle() {
                return title;
            }

            public String getProject_start_time() {
                return project_start_time;
            }

            public String getProject_end_time() {
                return project_end_time;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getScore() {
                return score;
            }

            public int getRank() {
                return rank;
            }
        }
    }
}
