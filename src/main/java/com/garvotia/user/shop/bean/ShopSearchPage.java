/*
 * Holds a parsed goods list response. Its entries have the same five fields as
 * ShopSearchList.ListBean, but they sit under a goods_list key and no paging total comes with
 * them.
 */
package com.garvotia.user.shop.bean;

import java.util.List;

public class ShopSearchPage {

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

        /**
         * Null until filled, and no page count sits beside it.
         */
        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {

            private int goods_id;
            private String cover_image;
            private String goods_name;
            /**
             * Price and sales count are strings here, as in ShopSearchList.
             */
            private String price;
            private String pay_num;

            public int getGoods_id() {
                return goods_id;
            }

            public String getCover_image() {
                return cover_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPrice() {
                return price;
            }

            public String getPay_num() {
                return pay_num;
            }
        }
    }
}
