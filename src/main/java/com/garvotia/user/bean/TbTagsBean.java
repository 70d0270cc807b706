/*
 * Describes one tag with a photo, a name and a detail photo. Its goods are given both as a
 * goods_ids string and as a list of GoodsListBean entries.
 */
package com.garvotia.user.bean;

import java.util.List;

public class TbTagsBean {

    private String photo;
    private String name;
    /**
     * goods_ids is a raw string that is not parsed here, and nothing ties it to goods_list, so the
     * two can disagree.
     */
    private String goods_ids;
    private String detail_photo;
    private List<GoodsListBean> goods_list;

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getGoods_ids() {
        return goods_ids;
    }

    public String getDetail_photo() {
        return detail_photo;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    /**
     * Each goods entry has an int goods_id and string values for min_date and for the three
     * prices, price, save_price and coupon_price.
     */
    public static class GoodsListBean {

        private int goods_id;
        private String min_date;
        private String photo;
        private String price;
        private String goods_name;
        private String save_price;
        private String coupon_price;

        public int getGoods_id() {
            return goods_id;
        }

        public String getMin_date() {
            return min_date;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPrice() {
            return price;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSave_price() {
            return save_price;
        }

        public String getCoupon_price() {
            return coupon_price;
        }
    }
}
