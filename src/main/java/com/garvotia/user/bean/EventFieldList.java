/*
 * Describes a list of form fields. Each entry has an id, a name, a value, a type string, two
 * integer flags is_must and is_more, and a list of child entries that hold only a name. A code and
 * message sit at the top level, and every getter returns the stored value directly, so lists are
 * the same objects the bean holds.
 */
package com.garvotia.user.bean;

import java.util.List;

public class EventFieldList {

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

            private int id;
            private String field_name;
            private String field_value;
            private String field_type;
            /**
             * son may be null when unset, so callers iterating it must check first.
             */
            private List<SonBean> son;
            private int is_must;
            private int is_more;

            public int getId() {
                return id;
            }

            public String getField_name() {
                return field_name;
            }

            public String getField_value() {
                return field_value;
            }

            public String getField_type() {
                return field_type;
            }

            public List<SonBean> getSon() {
                return son;
            }

            public int getIs_must() {
                return is_must;
            }

            public int getIs_more() {
                return is_more;
            }

            public static class SonBean {

                private String field_name;

                public String getField_name() {
                    return field_name;
                }
            }
        }
    }
}
