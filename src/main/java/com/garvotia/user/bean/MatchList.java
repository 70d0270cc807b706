/*
 * Pages through matches: DataBean holds a page of ListBean entries and a TotalBean paging summary.
 * Each entry has an int id and an int match type, plus a type name, title, address, start and end
 * times and a list image. The class neither parses the times nor checks the image string.
 */
package com.garvotia.user.bean;

import java.util.List;

public class MatchList {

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
             * current_page is a string while max_page is an int, so parse before comparing, e.g.
             * "2" to 2 against max_page 2.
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

            private int id;
            /**
             * type_name is text that sits next to the numeric match_type; the class keeps both and
             * does not tie one to the other.
             */
            private String type_name;
            private int match_type;
            private String match_title;
            private String address;
            private String start_time;
            private String end_time;
            private String list_img;

            public int getId() {
                return id;
            }

            public String getType_name() {
                return type_name;
            }

            public int getMatch_type() {
                return match_type;
            }

            public String getMatch_title() {
                return match_title;
            }

            public String getAddress() {
                return address;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getList_img() {
                return list_img;
            }
        }
    }
}
