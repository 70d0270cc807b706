/*
 * Read-only response whose data gives one rink's rink_name, people_price, tel, contents and
 * features, all as Strings that are null when absent.
 */
package com.garvotia.user.bean;

public class RinkRinkDetail {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String rink_name;
        /**
         * people_price is a String, not a number, so parse it before use.
         */
        private String people_price;
        private String tel;
        private String contents;
        private String features;

        public String getRink_name() {
            return rink_name;
        }

        public String getPeople_price() {
            return people_price;
        }

        public String getTel() {
            return tel;
        }

        public String getContents() {
            return contents;
        }

        public String getFeatures() {
            return features;
        }
    }
}
