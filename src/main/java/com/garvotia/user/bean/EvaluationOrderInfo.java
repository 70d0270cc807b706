/*
 * Models one order's detail: data.info holds order-level values and data.people_list holds one
 * entry per listed person. Info covers status and status_name, goods fields, dates, location,
 * assessor, entrance and QR codes, several money strings, payment and insurance fields, and int
 * flags. People entries give an adult flag, name, level, id number, appraisal money, certificate
 * status and a code image. Every field is private with a getter only, so unset ints read 0 and
 * unset strings read null.
 */
package com.garvotia.user.bean;

import java.util.List;

public class EvaluationOrderInfo {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InfoBean info;
        /**
         * Null rather than empty when unset; callers must check before iterating it.
         */
        private List<PeopleListBean> people_list;

        public InfoBean getInfo() {
            return info;
        }

        public List<PeopleListBean> getPeople_list() {
            return people_list;
        }

        public static class PeopleListBean {

            /**
             * is_adult and certificate_status are ints, so a missing value reads 0, the same as an
             * explicit 0.
             */
            private int is_adult;
            private String name;
            private String level_name;
            private String id_number;
            /**
             * appraisal_money is a String; totalling people means parsing each first, e.g. "100"
             * and "50" give 150.
             */
            private String appraisal_money;
            private int certificate_status;
            /**
             * ecode_img is a String returned exactly as stored.
             */
            private String ecode_img;

            public int getIs_adult() {
                return is_adult;
            }

            public String getName() {
                return name;
            }

            public String getLevel_name() {
                return level_name;
            }

            public String getId_number() {
                return id_number;
            }

            public String getAppraisal_money() {
                return appraisal_money;
            }

            public int getCertificate_status() {
                return certificate_status;
            }

            public String getEcode_img() {
                return ecode_img;
            }
        }

        public static class InfoBean {

            /**
             * status and status_name are read independently; nothing here derives one from the
             * other.
             */
            private int status;
            private int order_tag;
            private String goods_name;
            private String add_time;
            private String goods_type_name;
            private String business_name;
            private String use_date;
            private String appraisal_location;
            private String assessor;
            private String entrance_code;
            private String ordersn;
            private String status_name;
            private String entrance_code_img;
            private String qr_code;
            /**
             * Money values are Strings, so arithmetic across them needs each parsed first, e.g.
             * total_money "120.00" minus coupon_money "20.00" gives 100.00 only after conversion
             * to numbers.
             */
            private String total_money;
            private String other_cost;
            private String coupon_money;
            private String pay_coupon_money;
            private String cn_coupon_money;
            /**
             * wx_pay_message is an opaque String handed out unchanged by its getter.
             */
            private String wx_pay_message;
            private int is_many_people;
            /**
             * name and id_number also appear on each PeopleListBean; the two levels are separate
             * fields, and this class does not keep them in step.
             */
            private String name;
            private String id_number;
            private String tips;
            private String totalDiscount;
            /**
             * goods_id is an int while goods_type is a String; both are returned as stored.
             */
            private int goods_id;
            private String goods_type;
            private String pay_money;
            private int is_password;
            /**
             * goods_equity, insure_url and insure_photo are plain strings; no format or URL check
             * happens here.
             */
            private String goods_equity;
            private String insure_url;
            private String insure_photo;
            /**
             * offline_pay_status, is_password, is_many_people and order_tag are ints that read 0
             * when unset.
             */
            private int offline_pay_status;

            public int getStatus() {
                return status;
            }

            public int getOrder_tag() {
                return order_tag;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getGoods_type_name() {
                return goods_type_name;
            }

            public String getBusiness_name() {
                return business_name;
            }

            public String getUse_date() {
                return use_date;
            }

            public String getAppraisal_location() {
                return appraisal_location;
            }

            public String getAssessor() {
                return assessor;
            }

            public String getEntrance_code() {
                return entrance_code;
            }

            public String getOrdersn() {
                return ordersn;
            }

            public String getStatus_name() {
                return status_name;
            }

            public String getEntrance_code_img() {
                return entrance_code_img;
            }

            public String getQr_code() {
                return qr_code;
            }

            public String getTotal_money() {
                return total_money;
            }

            public String getOther_cost() {
                return other_cost;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public String getPay_coupon_money() {
                return pay_coupon_money;
            }

            public String getCn_coupon_money() {
                return cn_coupon_money;
            }

            public String getWx_pay_message() {
                return wx_pay_message;
            }

            public int getIs_many_people() {
                return is_many_people;
            }

            public String getName() {
                return name;
            }

            public String getId_number() {
                return id_number;
            }

            public String getTips() {
                return tips;
            }

            public String getTotalDiscount() {
                return totalDiscount;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public String getPay_money() {
                return pay_money;
            }

            public int getIs_password() {
                return is_password;
            }

            public String getGoods_equity() {
                return goods_equity;
            }

            public String getInsure_url() {
                return insure_url;
            }

            public String getInsure_photo() {
                return insure_photo;
            }

            public int getOffline_pay_status() {
                return offline_pay_status;
            }
        }
    }
}
