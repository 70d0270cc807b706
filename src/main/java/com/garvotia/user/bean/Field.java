/*
 * Holds a code and a list of input descriptions, where data is a list at the top level rather than
 * a wrapper object. Each entry has an input type, name and field string, plus child entries
 * holding only a name.
 */
package com.garvotia.user.bean;

import java.util.List;

public class Field {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String input_type;
        private String input_name;
        private String input_field;
        /**
         * son is null when never set, so check it before iterating.
         */
        private List<SonBean> son;

        public String getInput_type() {
            return input_type;
        }

        public String getInput_name() {
            return input_name;
        }

        public String getInput_field() {
            return input_field;
        }

        public List<SonBean> getSon() {
            return son;
        }

        public static class SonBean {

            private String input_name;

            public String getInput_name() {
                return input_name;
            }
        }
    }
}
