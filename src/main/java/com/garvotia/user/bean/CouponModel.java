/*
 * Serializable response model holding an int code, a message and a DataParentBean payload. The
 * payload groups Coupon.DataBean entries into goods, all, usable and unusable lists, and also
 * holds one usableCoupon and a showStatus string. The getters and setters store and return
 * references without validating them. Fields that are never set stay null or zero.
 */
package com.garvotia.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only if the nested bean, its lists and the contained
 * Coupon.DataBean objects are serializable at runtime.
 */
public class CouponModel implements Serializable {

    private int code;
    private String msg;
    private DataParentBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataParentBean getData() {
        return data;
    }

    public void setData(DataParentBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created and serialized without an outer CouponModel
     * instance.
     */
    public static class DataParentBean implements Serializable {

        /**
         * Kept as a raw string and not interpreted by any code in this class.
         */
        private String showStatus;

        private List<Coupon.DataBean> goodsCouponList;//商品优惠券

        public List<Coupon.DataBean> getGoodsCouponList() {
            return goodsCouponList;
        }

        public void setGoodsCouponList(List<Coupon.DataBean> goodsCouponList) {
            this.goodsCouponList = goodsCouponList;
        }

        private List<Coupon.DataBean> allCouponList;//全部优惠券

        public List<Coupon.DataBean> getAllCouponList() {
            return allCouponList;
        }

        public void setAllCouponList(List<Coupon.DataBean> allCouponList) {
            this.allCouponList = allCouponList;
        }

        private List<Coupon.DataBean> usableList;//可用优惠券

        public List<Coupon.DataBean> getUsableList() {
            return usableList;
        }

        public void setUsableList(List<Coupon.DataBean> usableList) {
            this.usableList = usableList;
        }

        private List<Coupon.DataBean> unusableList;//不可用优惠券

        public List<Coupon.DataBean> getUnusableList() {
            return unusableList;
        }

        public void setUnusableList(List<Coupon.DataBean> unusableList) {
            this.unusableList = unusableList;
        }

        /**
         * Stored separately from usableList, and nothing here keeps the two consistent.
         */
        private Coupon.DataBean usableCoupon;//可用优惠券

        public Coupon.DataBean getUsableCoupon() {
            return usableCoupon;
        }

        public void setUsableCoupon(Coupon.DataBean usableCoupon) {
            this.usableCoupon = usableCoupon;
        }

        public String getShowStatus() {
            return showStatus;
        }

        public void setShowStatus(String showStatus) {
            this.showStatus = showStatus;
        }
    }
}
