/*
 * Describes coupons as a list of entries that are Java-serializable and implement the adapter
 * library's MultiItemEntity, so a multi-type list adapter can render them. Fields read from input
 * are getter-only. itemType, name, selected and isNoUse also have setters, letting calling code
 * set view state on each entry after it is built.
 */
package com.garvotia.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Writing a Coupon with Java serialization also writes each DataBean in data, which is why
 * DataBean implements Serializable too; without that, a non-empty list would throw
 * NotSerializableException.
 */
public class Coupon implements Serializable {

    private int code;
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean implements Serializable, MultiItemEntity {

        private String coupon_name;
        private int id;
        private String where_money;
        private String coupon_type;
        private String coupon_money;
        /**
         * Returned by getItemType under the MultiItemEntity contract, where the adapter picks a
         * layout per value; it is 0 until setItemType is called.
         */
        private int itemType;
        private String name;
        /**
         * False until setSelected(true) is called.
         */
        private boolean selected;
        /**
         * isNoUse is a String, not a boolean, and stays null until setIsNoUse is called.
         */
        private String isNoUse;
        private String use_rules;
        private String start_time;
        private String end_time;
        private String coupon_img;
        /**
         * Returned as the same list object, and null when unset.
         */
        private List<String> tagAsList;
        private String slug;

        public String getCoupon_name() {
            return coupon_name;
        }

        public int getId() {
            return id;
        }

        public String getWhere_money() {
            return where_money;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getIsNoUse() {
            return isNoUse;
        }

        public void setIsNoUse(String isNoUse) {
            this.isNoUse = isNoUse;
        }

        public String getUse_rules() {
            return use_rules;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getCoupon_img() {
            return coupon_img;
        }

        public List<String> getTagAsList() {
            return tagAsList;
        }

        public String getSlug() {
            return slug;
        }
    }
}
