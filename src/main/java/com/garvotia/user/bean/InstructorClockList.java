/*
 * Describes a paged list: the DataBean holds ListBean records and a TotalBean of paging counters.
 * Each record has project_name, address, create_time and photo, plus a status given both as an int
 * and as a status_name string.
 */
package com.garvotia.user.bean;

import java.util.List;

public class InstructorClockList {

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

            private String project_name;
            private String address;
            private String create_time;
            private String photo;
            /**
             * status and status_name arrive as separate fields, and nothing here keeps them
             * consistent, so reading one does not give the other.
             */
            private String status_name;
            private int status;

            public String getProject_name() {
                return project_name;
            }

            public String getAddress() {
                return address;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getPhoto() {
                return photo;
            }

            public String getStatus_name() {
                return status_name;
            }

            public int getStatus() {
                return status;
            }
        }

        /**
         * current_page is a String but max_page an int, so compare them only after converting, for
         * example by parsing "1" before comparing it with a max_page of 3.
         */
        public static class TotalBean {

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
