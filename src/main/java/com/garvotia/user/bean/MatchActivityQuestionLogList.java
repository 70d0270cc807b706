/*
 * Holds a list of answer-log entries plus one project start and end time that sit on DataBean, so
 * they are shared by the whole list rather than repeated per entry. Each ListBean holds counts of
 * correct, wrong and undone answers along with a site name, a person's name and a time.
 */
package com.garvotia.user.bean;

import java.util.List;

public class MatchActivityQuestionLogList {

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
        private String project_start_time;
        private String project_end_time;

        public List<ListBean> getList() {
            return list;
        }

        public String getProject_start_time() {
            return project_start_time;
        }

        public String getProject_end_time() {
            return project_end_time;
        }

        public static class ListBean {

            /**
             * log_id is an int and reads 0 when absent.
             */
            private int log_id;
            private String site_name;
            private String name;
            /**
             * The three counts are strings, so "7" + "2" + "1" joins into "721" as text unless
             * each is first parsed to 7, 2 and 1, giving 10.
             */
            private String correct_count;
            private String error_count;
            private String not_done_count;
            private String time;

            public int getLog_id() {
                return log_id;
            }

            public String getSite_name() {
                return site_name;
            }

            public String getName() {
                return name;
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
        }
    }
}
