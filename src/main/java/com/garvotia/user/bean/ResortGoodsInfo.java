/*
 * Read-only response for a goods detail where data is flat: all item fields sit directly on
 * DataBean instead of under an info object. It adds evaluation fields, a list of appraisal
 * locations and an assessor list of id and name pairs. No field has a setter or constructor, so
 * values come only from reflection on these field names, and absent keys leave ints at 0 and
 * references null.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ResortGoodsInfo {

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

        /**
         * show_stock is an int while stock and remain_num are Strings, so each is checked in its
         * own way.
         */
        private int show_stock;
        private List<String> banner_list;
        private int is_multi;
        private String wx_pay_message;
        private String goods_type;
        /**
         * product_type, is_evaluate and is_split are ints and read as 0 when the response omits
         * them, which callers cannot tell apart from an explicit 0.
         */
        private int product_type;
        private int is_evaluate;
        private String goods_name;
        private String address;
        private String price;
        private String remain_num;
        private String stock;
        private String pay_num;
        private int zone_type;
        private String indate;
        private String consult_tel;
        private String longitude;
        private String latitude;
        /**
         * appraisal_location is a list of plain Strings, separate from assessor_list, which
         * carries objects with a name and an id.
         */
        private List<String> appraisal_location;
        private List<AssessorListBean> assessor_list;
        private String cost_desc;
        private String money_desc;
        private String use_desc;
        private String refund_desc;
        private String note;
        private int is_split;
        /**
         * discountAmt is the one camelCase field here; any mapper matching by field name needs the
         * key spelled exactly this way.
         */
        private String discountAmt;
        /**
         * min_price, price and discountAmt are Strings; parse them before comparing, and expect
         * null when absent.
         */
        private String min_price;

        public int getShow_stock() {
            return show_stock;
        }

        public List<String> getBanner_list() {
            return banner_list;
        }

        public int getIs_multi() {
            return is_multi;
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

        public String getGoods_name() {
            return goods_name;
        }

        public String getAddress() {
            return address;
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

        public String getPay_num() {
            return pay_num;
        }

        public int getZone_type() {
            return zone_type;
        }

        public String getIndate() {
            return indate;
        }

        public String getConsult_tel() {
            return consult_tel;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public List<String> getAppraisal_location() {
            return appraisal_location;
        }

        public List<AssessorListBean> getAssessor_list() {
            return assessor_list;
        }

        public String getCost_desc() {
            return cost_desc;
        }

        public String getMoney_desc() {
            return money_desc;
        }

        public String getUse_desc() {
            return use_desc;
        }

        public String getRefund_desc() {
            return refund_desc;
        }

        public String getNote() {
            return note;
        }

        public int getIs_split() {
            return is_split;
        }

        public String getDiscountAmt() {
            return discountAmt;
        }

        public String getMin_price() {
            return min_price;
        }

        /**
         * Entry in assessor_list; its id is an int, so a missing id reads as 0.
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
