/*
 * Goods detail response made of the goods info, the spec groups and the price rows for spec
 * combinations. Each group in spec_list has a name and items with numeric ids. Each row in
 * spec_goods_price carries stock, price, image and an id, with spec_item_ids kept as a String.
 * Matching a choice of items to a row requires reading that string, and this class does not define
 * its format.
 */
package com.garvotia.user.shop.bean;

import java.util.List;

public class ShopGoodsDetail {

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

        private GoodsInfoBean goods_info;
        /**
         * One row per priced spec combination; stock is an int, while price and the ids are
         * strings.
         */
        private List<SpecGoodsPriceBean> spec_goods_price;
        /**
         * The spec groups shown for selection, each holding its own item list.
         */
        private List<SpecListBean> spec_list;

        public GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        public List<SpecGoodsPriceBean> getSpec_goods_price() {
            return spec_goods_price;
        }

        public List<SpecListBean> getSpec_list() {
            return spec_list;
        }

        public static class SpecGoodsPriceBean {

            /**
             * The only numeric field in a price row; price and both ids are strings.
             */
            private int stock;
            private String price;
            private String spec_image;
            private String spec_price_id;
            /**
             * A raw string of item ids; no parsing or separator is defined here.
             */
            private String spec_item_ids;

            public int getStock() {
                return stock;
            }

            public String getPrice() {
                return price;
            }

            public String getSpec_image() {
                return spec_image;
            }

            public String getSpec_price_id() {
                return spec_price_id;
            }

            public String getSpec_item_ids() {
                return spec_item_ids;
            }
        }

        /**
         * The base goods data: banner values, name, pay count, price, two content strings and an
         * int goods_type.
         */
        public static class GoodsInfoBean {

            private List<String> banner;
            private String goods_name;
            private String pay_num;
            private String price;
            private String goods_content;
            private String after_sales_content;
            /**
             * An int code with no value meanings defined in this class.
             */
            private int goods_type;

            public List<String> getBanner() {
                return banner;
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

            public String getGoods_content() {
                return goods_content;
            }

            public String getAfter_sales_content() {
                return after_sales_content;
            }

            public int getGoods_type() {
                return goods_type;
            }
        }

        public static class SpecListBean {

            private String spec_item_name;
            private List<ItemListBean> item_list;

            public String getSpec_item_name() {
                return spec_item_name;
            }

            public List<ItemListBean> getItem_list() {
                return item_list;
            }

            /**
             * A selectable item whose numeric id relates it to the strings in spec_item_ids.
             */
            public static class ItemListBean {

                private String spec_item_name;
                private int id;

                public String getSpec_item_name() {
                    return spec_item_name;
                }

                public int getId() {
                    return id;
                }
            }
        }
    }
}
