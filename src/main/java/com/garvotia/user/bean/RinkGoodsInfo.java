/*
 * Read-only response for a goods detail whose fields sit directly on data, much like
 * ResortGoodsInfo but with tel instead of consult_tel, goods_content in place of the description
 * fields, and deposit fields added. Values arrive only by reflection on these field names; absent
 * ints read 0 and absent references read null.
 */
package com.garvotia.user.bean;

import java.util.List;

public class RinkGoodsInfo {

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

        private int show_stock;
        private List<String> banner_list;
        private String goods_name;
        /**
         * is_deposit is an int defaulting to 0 and deposit_money a String defaulting to null, so
         * each must be checked on its own.
         */
        private int is_deposit;
        private String deposit_money;
        /**
         * price, remain_num, stock and pay_num are Strings; parse them before any arithmetic.
         */
        private String price;
        private String note;
        private int is_multi;
        private String address;
        private String remain_num;
        private String stock;
        private String pay_num;
        private int zone_type;
        private String indate;
        /**
         * Named tel, not consult_tel as in ResortGoodsInfo, so code shared between the two types
         * cannot read the phone through one getter name.
         */
        private String tel;
        private String longitude;
        /**
         * Coordinates are Strings and null when absent; convert to double only after a null check.
         */
        private String latitude;
        private String wx_pay_message;
        private String goods_type;
        private int product_type;
        private int is_evaluate;
        private List<String> appraisal_location;
        private List<AssessorListBean> assessor_list;
        /**
         * goods_content is one String; ResortGoodsInfo has no matching field.
         */
        private String goods_content;
        private int is_split;
        /**
         * discountAmt is camelCase among snake_case fields; a name-matching mapper needs that
         * exact key.
         */
        private String discountAmt;

        public int getShow_stock() {
            return show_stock;
        }

        public List<String> getBanner_list() {
            return banner_list;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getIs_deposit() {
            return is_deposit;
        }

        public String getDeposit_money() {
            return deposit_money;
        }

        public String getPrice() {
            return price;
        }

        public String getNote() {
            return note;
        }

        public int getIs_multi() {
            return is_multi;
        }

        public String getAddress() {
            return address;
        }

        public String getRemain_num() {
            return remain_num;
        }

        public String getStock() {
            return stock;
        }

        public String getPay_num() {
            return pay_num;
        }

        public int getZone_type() {
            return zone_type;
        }

        public String getIndate() {
            return indate;
        }

        public String getTel() {
            return tel;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getWx_pay_message() {
            return wx_pay_message;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public int getProduct_type() {
            return product_type;
        }

        public int getIs_evaluate() {
            return is_evaluate;
        }

        public List<String> getAppraisal_location() {
            return appraisal_location;
        }

        public List<AssessorListBean> getAssessor_list() {
            return assessor_list;
        }

        public String getGoods_content() {
            return goods_content;
        }

        public int getIs_split() {
            return is_split;
        }

        public String getDiscountAmt() {
            return discountAmt;
        }

        /**
         * Separate from ResortGoodsInfo.AssessorListBean even though it has the same name and id
         * fields, so a list of one cannot be assigned to the other.
         */
        public static class AssessorListBean {

            private String name;
            private int id;

            public String getName() {
                return name;
            }

            public int getId() {
                return id;
            }
        }
    }
}
