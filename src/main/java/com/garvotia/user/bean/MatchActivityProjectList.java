/*
 * Lists projects, each with a title, an id, and start and end times, inside a code-and-message
 * envelope. Nothing here validates the times, which are raw strings, or guarantees that the list
 * is non-null.
 */
package com.garvotia.user.bean;

import java.util.List;

public class MatchActivityProjectList {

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

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            private String project_start_time;
            private String project_end_time;
            /**
             * id is the only numeric field of an entry and reads 0 when absent.
             */
            private int id;

            public String getTitle() {
                return title;
            }

            public String getProject_start_time() {
                return project_start_time;
            }

            public String getProject_end_time() {
                return project_end_time;
            }

            public int getId() {
                return id;
            }
        }
    }
}
