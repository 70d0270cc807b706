/*
 * Read-only response for filter choices: data holds a category list and a city list, both made of
 * the same CateListBean type.
 */
package com.garvotia.user.bean;

import java.util.List;

public class RinkGetCate {

    private DataBean data;
    private int code;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private List<CateListBean> cate_list;
        /**
         * city_list reuses CateListBean, so a city appears as cate_name and cate_id.
         */
        private List<CateListBean> city_list;

        public List<CateListBean> getCate_list() {
            return cate_list;
        }

        public List<CateListBean> getCity_list() {
            return city_list;
        }

        public static class CateListBean {

            /**
             * select is the only writable field; it is false unless set, and setSelect lets a
             * caller mark a row as chosen after parsing.
             */
            private boolean select;
            private String cate_name;
            private int cate_id;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getCate_name() {
                return cate_name;
            }

            public int getCate_id() {
                return cate_id;
            }
        }
    }
}
