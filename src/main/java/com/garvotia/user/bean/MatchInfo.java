/*
 * Describes one match, giving its type, title, time span, contact number and address, plus the two
 * text fields process and attention_matter. These sit inside a code-and-data envelope that has no
 * message field.
 */
package com.garvotia.user.bean;

public class MatchInfo {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * match_type is the only int in DataBean; an absent value reads 0, and the class gives no
         * meaning to any value.
         */
        private int match_type;
        private String match_title;
        private String start_time;
        private String end_time;
        private String official_tel;
        private String address;
        /**
         * process and attention_matter are plain strings that the class neither parses nor alters.
         */
        private String process;
        private String attention_matter;

        public int getMatch_type() {
            return match_type;
        }

        public String getMatch_title() {
            return match_title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getOfficial_tel() {
            return official_tel;
        }

        public String getAddress() {
            return address;
        }

        public String getProcess() {
            return process;
        }

        public String getAttention_matter() {
            return attention_matter;
        }
    }
}
