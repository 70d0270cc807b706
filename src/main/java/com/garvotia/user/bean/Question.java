/*
 * Holds a reply whose data carries a list of question rows plus a log_id; data and rows are
 * Serializable so they can go through Java serialization.
 */
package com.garvotia.user.bean;

import java.io.Serializable;
import java.util.List;

public class Question {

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

    public static class DataBean implements Serializable {

        /**
         * Writing a DataBean succeeds only if the runtime List type and its elements are
         * serializable; ListBean is, and select_data holds Strings.
         */
        private List<ListBean> list;
        private String log_id;

        public List<ListBean> getList() {
            return list;
        }

        public String getLog_id() {
            return log_id;
        }

        public static class ListBean implements Serializable {

            /**
             * type, user_select and answer are ints that read 0 when unset, while correct is a
             * String; nothing here compares user_select with answer.
             */
            private int type;
            private String title;
            private List<String> select_data;
            private int user_select;
            private String correct;
            private int answer;
            private String answer_analysis;

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public List<String> getSelect_data() {
                return select_data;
            }

            public int getUser_select() {
                return user_select;
            }

            public String getCorrect() {
                return correct;
            }

            public int getAnswer() {
                return answer;
            }

            public String getAnswer_analysis() {
                return answer_analysis;
            }
        }
    }
}
