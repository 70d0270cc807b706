/*
 * Holds a code and a flat list of entries. Each entry has an id, name, address, description,
 * header image, lowest price and date, and two string lists of labels and coupon tags.
 */
package com.garvotia.user.bean;

import java.util.List;

public class GetResortByArea {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * recommend is an int flag whose values this class does not interpret; when unset it reads
         * 0.
         */
        private int recommend;
        private int id;
        private String min_date;
        private String name;
        /**
         * min_price is text, not a number, so it must be parsed before sorting or comparing by
         * price. For example, "99" sorts after "100" as a string.
         */
        private String min_price;
        private String describe;
        private String address;
        private String head_img;
        private List<String> label_name;
        private List<String> coupon_tag;

        public int getRecommend() {
            return recommend;
        }

        public int getId() {
            return id;
        }

        public String getMin_date() {
            return min_date;
        }

        public String getName() {
            return name;
        }

        public String getMin_price() {
            return min_price;
        }

        public String getDescribe() {
            return describe;
        }

        public String getAddress() {
            return address;
        }

        public String getHead_img() {
            return head_img;
        }

        public List<String> getLabel_name() {
            return label_name;
        }

        public List<String> getCoupon_tag() {
            return coupon_tag;
        }
    }
}
