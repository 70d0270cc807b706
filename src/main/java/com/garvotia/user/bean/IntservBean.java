/*
 * Wraps a list of titled content entries in a code-and-data envelope that has no message field.
 * Nothing here assigns the fields, so an absent list stays null and callers check getList before
 * iterating.
 */
package com.garvotia.user.bean;

import java.util.List;

public class IntservBean {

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

            private int id;
            private String title;
            private String content;
            /**
             * cid is kept apart from id, and the class does not relate the two.
             */
            private int cid;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public int getCid() {
                return cid;
            }
        }
    }
}
