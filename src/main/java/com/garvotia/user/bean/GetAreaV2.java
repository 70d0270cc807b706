/*
 * Holds a code and a top-level list of areas, each with an id, name, description, an integer is_re
 * value and a nested list of items. Each nested item carries a head image, order number, name, id,
 * a min_date string and an integer recommend value.
 */
package com.garvotia.user.bean;

import java.util.List;

public class GetAreaV2 {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String describe;
        private int is_re;
        /**
         * snowList is null when unset, and getSnowList returns the stored list itself.
         */
        private List<SnowListBean> snowList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescribe() {
            return describe;
        }

        public int getIs_re() {
            return is_re;
        }

        public List<SnowListBean> getSnowList() {
            return snowList;
        }

        public static class SnowListBean {

            private String head_img;
            /**
             * order_num is a string, so numeric sorting needs a parse.
             */
            private String order_num;
            private String name;
            private int id;
            private String min_date;
            private int recommend;

            public String getHead_img() {
                return head_img;
            }

            public String getOrder_num() {
                return order_num;
            }

            public String getName() {
                return name;
            }

            public int getId() {
                return id;
            }

            public String getMin_date() {
                return min_date;
            }

            public int getRecommend() {
                return recommend;
            }
        }
    }
}
