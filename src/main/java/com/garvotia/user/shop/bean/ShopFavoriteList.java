/*
 * Paged list of favorited goods: a status code, a message and data, where the data holds the goods
 * entries and paging totals.
 */
package com.garvotia.user.shop.bean;

import java.util.List;

public class ShopFavoriteList {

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
        private TotalBean total;

        public List<ListBean> getList() {
            return list;
        }

        public TotalBean getTotal() {
            return total;
        }

        /**
         * One favorited item; goods_id is numeric, while price and pay_num are kept as unparsed
         * strings.
         */
        public static class ListBean {

            private int goods_id;
            private String cover_image;
            private String goods_name;
            /**
             * Stored as a String, so any numeric use needs parsing.
             */
            private String pay_num;
            private String price;

            public int getGoods_id() {
                return goods_id;
            }

            public String getCover_image() {
                return cover_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class TotalBean {

            /**
             * max_page is an int while current_page is a String, so comparing the two requires
             * parsing current_page first.
             */
            private int max_page;
            private String current_page;

            public int getMax_page() {
                return max_page;
            }

            public String getCurrent_page() {
                return current_page;
            }
        }
    }
}
