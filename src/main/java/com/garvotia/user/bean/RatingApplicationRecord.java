/*
 * Holds one page of records. The outer object carries an int code, a String msg and a DataBean.
 * The DataBean pairs a TotalBean of page counters with a List of ListBean rows. There are no
 * constructors or setters, so fields keep Java defaults (0 for int, null for references) unless
 * filled by reflection. Callers reach rows through getData().getList() and must null-check each
 * step.
 */
package com.garvotia.user.bean;

import java.util.List;

public class RatingApplicationRecord {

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
            private String type_name;
            private String name;
            /**
             * create_time is kept as a raw String, and nothing here parses it or checks its
             * format.
             */
            private String create_time;
            private String status_name;
            private int status;

            public int getId() {
                return id;
            }

            public String getType_name() {
                return type_name;
            }

            public String getName() {
                return name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getStatus_name() {
                return status_name;
            }

            public int getStatus() {
                return status;
            }
        }

        public static class TotalBean {

            private int max_page;
            /**
             * current_page is a String while max_page is an int, so comparing them needs a parse
             * first. For example, "2" parsed to 2 against max_page 3 leaves one more page.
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
