/*
 * Holds a code, a message and one flat record of a hotel's name, price, phone, introduction and
 * features text. There are no nested lists, so every getter in DataBean returns a string or null.
 */
package com.garvotia.user.bean;

public class HotelComboHotelInfos {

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

        private String hotel_name;
        /**
         * price is text here, so parse it before any arithmetic.
         */
        private String price;
        private String tel;
        private String introduce;
        private String hotel_features;

        public String getHotel_name() {
            return hotel_name;
        }

        public String getPrice() {
            return price;
        }

        public String getTel() {
            return tel;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getHotel_features() {
            return hotel_features;
        }
    }
}
