/*
 * Holds one page of projects. The DataBean pairs a TotalBean of page counters with a List of
 * ListBean rows, each with a project_id, project_name, an is_group_clockin int, match_time and
 * address. Values stay at 0 or null unless filled by reflection.
 */
package com.garvotia.user.bean;

import java.util.List;

public class RefereeMatchProject {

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

            private int project_id;
            private String project_name;
            /**
             * is_group_clockin is an int with no range set here, so any test on it compares raw
             * numbers.
             */
            private int is_group_clockin;
            private String match_time;
            private String address;

            public int getProject_id() {
                return project_id;
            }

            public String getProject_name() {
                return project_name;
            }

            public int getIs_group_clockin() {
                return is_group_clockin;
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
             * current_page is text while max_page is an int. For example, "4" parsed to 4 equals
             * max_page 4, which marks the last page.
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
