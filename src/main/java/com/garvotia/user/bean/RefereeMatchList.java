/*
 * Holds one page of matches. The DataBean pairs a List of ListBean rows, each a match_id,
 * match_title, match_time and address, with a TotalBean of page counters.
 */
package com.garvotia.user.bean;

import java.util.List;

public class RefereeMatchList {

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

            /**
             * match_id reads 0 when never set.
             */
            private int match_id;
            private String match_title;
            /**
             * match_time is a raw String, and nothing here parses or orders it.
             */
            private String match_time;
            private String address;

            public int getMatch_id() {
                return match_id;
            }

            public String getMatch_title() {
                return match_title;
            }

            public String getMatch_time() {
                return match_time;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class TotalBean {

            private int max_page;
            /**
             * current_page is a String, so parse it before comparing. For example, "2" against
             * max_page 5 leaves three later pages.
             */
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
