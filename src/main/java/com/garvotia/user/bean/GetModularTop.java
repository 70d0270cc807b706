/*
 * Models a two-level menu: a code plus a list of named groups, each with its own list of child
 * entries. Each child carries an id, a name and a field/filed_value pair.
 */
package com.garvotia.user.bean;

import java.util.List;

public class GetModularTop {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private List<SonBean> son;
        /**
         * Held as an int, not a boolean. The class gives its values no meaning, and it defaults to
         * 0.
         */
        private int is_son_page;

        public String getName() {
            return name;
        }

        public List<SonBean> getSon() {
            return son;
        }

        public int getIs_son_page() {
            return is_son_page;
        }

        public static class SonBean {

            private int id;
            private String name;
            private String field;
            private String filed_value;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getField() {
                return field;
            }

            public String getFiled_value() {
                return filed_value;
            }
        }
    }
}
