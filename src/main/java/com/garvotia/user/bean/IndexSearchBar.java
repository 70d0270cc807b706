/*
 * Wraps code, msg and a DataBean with a list of search-bar entries, each holding a type and a
 * title plus a select flag.
 */
package com.garvotia.user.bean;

import java.util.List;

public class IndexSearchBar {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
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
             * select is the only field in the file with a setter, so it is the one value callers
             * can change after the object exists; it starts false unless set.
             */
            private boolean select;
            private String type;
            private String title;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
