/*
 * Lists coupons directly in data, not inside a wrapper object. Each entry has an id, money, name,
 * start and end dates, intro, image, desc and a select flag. Only select has a setter, so callers
 * can mark entries chosen while the other values stay as received.
 */
package com.garvotia.user.bean;

import java.util.List;

public class CouponGetUsableCoupon {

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
        private String coupon_money;
        private String coupon_name;
        private String start_date;
        private String end_date;
        private String intro;
        private String img;
        /**
         * False by default; setSelect writes it and isSelect reads it. Nothing here limits how
         * many entries are selected at once.
         */
        private boolean select;
        private String desc;

        public int getId() {
            return id;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getIntro() {
            return intro;
        }

        public String getImg() {
            return img;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getDesc() {
            return desc;
        }
    }
}
