/*
 * New-products response: a status code, a message and data, where the data holds the new goods
 * list and a single photo value.
 */
package com.garvotia.user.shop.bean;

import java.util.List;

public class ShopNewProduct {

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

        private List<NewGoodsBean> new_goods;
        /**
         * One photo value for the whole response, apart from the cover_image of each item.
         */
        private String photo;

        public List<NewGoodsBean> getNew_goods() {
            return new_goods;
        }

        public String getPhoto() {
            return photo;
        }

        /**
         * One new item; goods_id is numeric, while price and pay_num are strings, and description
         * is extra text not found in list entries.
         */
        public static class NewGoodsBean {

            private int goods_id;
            private String cover_image;
            private String goods_name;
            private String description;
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

            public String getDescription() {
                return description;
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
