/*
 * Holds a paged list of declaration records plus a code and message. Each record carries two ids,
 * an integer type and a status, with display strings type_name and status_name, along with name,
 * other_name and a creation time. total gives the current and last page numbers. No setters exist,
 * so unset ints read 0 and unset strings and lists read null.
 */
package com.garvotia.user.bean;

import java.util.List;

public class EventDeclarationRecords {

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

            private String type_name;
            private String other_name;
            private String create_time;
            /**
             * status and status_name are stored apart, and nothing here keeps them in step.
             */
            private int status;
            private String name;
            private String status_name;
            private int type;
            private int event_type_id;
            private int id;

            public String getType_name() {
                return type_name;
            }

            public String getOther_name() {
                return other_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getStatus() {
                return status;
            }

            public String getName() {
                return name;
            }

            public String getStatus_name() {
                return status_name;
            }

            public int getType() {
                return type;
            }

            public int getEvent_type_id() {
                return event_type_id;
            }

            public int getId() {
                return id;
            }
        }

        public static class TotalBean {

            /**
             * current_page is a String and max_page an int, so a last-page check must parse one
             * side first.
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
