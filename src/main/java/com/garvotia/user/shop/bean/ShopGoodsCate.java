/*
 * Two-level category response: each top-level entry has only a name and a list of children, and
 * only the children carry a numeric cate_id and a photo.
 */
package com.garvotia.user.shop.bean;

import java.util.List;

public class ShopGoodsCate {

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

        /**
         * A top-level group has no id of its own, so anything that needs an id must come from one
         * of its children.
         */
        public static class ListBean {

            /**
             * May be null or empty when a group has no subcategories; this class does not default
             * it.
             */
            private List<ChildrenBean> children;
            private String cate_name;

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public String getCate_name() {
                return cate_name;
            }

            /**
             * The selectable subcategory, with its id, label and photo value.
             */
            public static class ChildrenBean {

                private int cate_id;
                private String cate_name;
                private String photo;

                public int getCate_id() {
                    return cate_id;
                }

                public String getCate_name() {
                    return cate_name;
                }

                public String getPhoto() {
                    return photo;
                }
            }
        }
    }
}
