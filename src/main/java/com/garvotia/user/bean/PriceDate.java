/*
 * Holds a reply whose data is a list of per-date records rather than a single object, each with
 * date, week, price and three counts.
 */
package com.garvotia.user.bean;

import java.util.List;

public class PriceDate {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String date;
        private String week;
        private String price;
        /**
         * remain_num and stock are Strings while pay_num is an int, so arithmetic across them
         * needs parsing first; an unset pay_num reads 0.
         */
        private String remain_num;
        private String stock;
        private int pay_num;

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public String getPrice() {
            return price;
        }

        public String getRemain_num() {
            return remain_num;
        }

        public String getStock() {
            return stock;
        }

        public int getPay_num() {
            return pay_num;
        }
    }
}
