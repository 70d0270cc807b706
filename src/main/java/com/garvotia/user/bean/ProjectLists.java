/*
 * Holds a reply whose data carries an unpaged list of project rows; unlike the other list replies
 * there is no total with page counters. Each row mixes int flags with Strings for ids, times,
 * costs and counts, all returned unchanged.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ProjectLists {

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

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * id is a String here, unlike the int ids in several other rows, so matching it
             * against an int needs Integer.parseInt or String.valueOf.
             */
            private String id;
            private int status;
            /**
             * is_password is an int while is_show_verify is a String, so the two flags are tested
             * differently, as an int comparison against a String equals call.
             */
            private int is_password;
            private String team_num;
            private String is_show_verify;
            private String title;
            /**
             * All four times are text; nothing here checks that a start precedes its end, so
             * ordering needs parsing by the caller.
             */
            private String enroll_start_time;
            private String enroll_end_time;
            private String project_start_time;
            private String project_end_time;
            private String each_cost;
            private String each_deposit;
            /**
             * These counts are Strings; parse before comparing: Integer.parseInt("8") against
             * Integer.parseInt("10") gives 8 < 10, whereas comparing the raw strings puts "10"
             * before "8".
             */
            private String already_enroll_num;
            private String most_enroll_num;
            private String now_count;
            private String match_type_name;

            public String getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public int getIs_password() {
                return is_password;
            }

            public String getTeam_num() {
                return team_num;
            }

            public String getIs_show_verify() {
                return is_show_verify;
            }

            public String getTitle() {
                return title;
            }

            public String getEnroll_start_time() {
                return enroll_start_time;
            }

            public String getEnroll_end_time() {
                return enroll_end_time;
            }

            public String getProject_start_time() {
                return project_start_time;
            }

            public String getProject_end_time() {
                return project_end_time;
            }

            public String getEach_cost() {
                return each_cost;
            }

            public String getEach_deposit() {
                return each_deposit;
            }

            public String getAlready_enroll_num() {
                return already_enroll_num;
            }

            public String getMost_enroll_num() {
                return most_enroll_num;
            }

            public String getNow_count() {
                return now_count;
            }

            public String getMatch_type_name() {
                return match_type_name;
            }
        }
    }
}
