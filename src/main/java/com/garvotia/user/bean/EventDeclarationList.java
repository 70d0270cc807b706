/*
 * Holds a code and a data object with a list of entries, each giving an id, an integer type and a
 * type name. Unlike most sibling classes there is no message field.
 */
package com.garvotia.user.bean;

import java.util.List;

public class EventDeclarationList {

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
         * Null when never set; getList hands back this same list, not a copy.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int type;
            private String type_name;
            private int id;

            public int getType() {
                return type;
            }

            public String getType_name() {
                return type_name;
            }

            public int getId() {
                return id;
            }
        }
    }
}
