/*
 * Ranks teams: DataBean holds a page of ListBean rows and a TotalBean paging summary. Each row
 * gives a team name, its answer counts, a time and an int rank.
 */
package com.garvotia.user.bean;

import java.util.List;

public class MatchActivityRankList {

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
             * current_page is a string while max_page is an int, so parse before comparing, e.g.
             * "4" to 4 against max_page 4.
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

            private String team_name;
            /**
             * The counts are strings; adding them without parsing joins text, e.g. "3" + "5" gives
             * "35" rather than 8.
             */
            private String correct_count;
            private String error_count;
            private String not_done_count;
            private String time;
            /**
             * rank is a primitive int, so a missing value reads 0 and cannot be told apart from an
             * explicit 0.
             */
            private int rank;

            public String getTeam_name() {
                return team_name;
            }

            public String getCorrect_count() {
                return correct_count;
            }

            public String getError_count() {
                return error_count;
            }

            public String getNot_done_count() {
                return not_done_count;
            }

            public String getTime() {
                return time;
            }

            public int getRank() {
                return rank;
            }
        }
    }
}
