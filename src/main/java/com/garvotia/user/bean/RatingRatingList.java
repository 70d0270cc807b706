/*
 * Holds one page of event summaries. The DataBean pairs a TotalBean of page counters with a List
 * of ListBean rows giving id, title, start and end times and address. Values come only through
 * reflection or stay at Java defaults.
 */
package com.garvotia.user.bean;

import java.util.List;

public class RatingRatingList {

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
            private String title;
            private String start_time;
            private String end_time;
            private String address;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class TotalBean {

            /**
             * max_page is an int and current_page is a String, so current_page must be parsed
             * before testing for another page. For example, "3" against max_page 3 means the last
             * page has been reached.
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
    }
}
