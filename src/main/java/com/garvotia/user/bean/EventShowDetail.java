/*
 * Holds a code, a message and a list of entries, each pairing a field name with a value and a
 * field type string.
 */
package com.garvotia.user.bean;

import java.util.List;

public class EventShowDetail {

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

            private String field_name;
            /**
             * value is kept as text whatever field_type says; any conversion is left to the
             * reader.
             */
            private String value;
            private String field_type;

            public String getField_name() {
                return field_name;
            }

            public String getValue() {
                return value;
            }

            public String getField_type() {
                return field_type;
            }
        }
    }
}
