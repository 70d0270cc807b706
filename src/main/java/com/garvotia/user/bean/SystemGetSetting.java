/*
 * Holds a code and a DataBean wrapping one list of ListBean entries, each with icon, name and url
 * strings and an int type and id.
 */
package com.garvotia.user.bean;

import java.util.List;

public class SystemGetSetting {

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

            private String icon;
            private String name;
            /**
             * type and id are ints, so an unset value reads as 0 and cannot be told apart from a
             * real 0.
             */
            private int type;
            private int id;
            private String url;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public int getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
