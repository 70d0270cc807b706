/*
 * Describes one order in full. DataBean joins an InfoBean holding the order's goods, status,
 * money, codes and payment texts with a plain user string, the Authentication and LeaderBean
 * name-and-phone pairs, and a list of PeopleBean entries. Every class here has getters only and
 * nothing assigns a field, so all values come from outside and nothing is derived or checked here.
 * Money amounts and most counts are strings, while status values and flags are ints that read 0
 * when absent.
 */
package com.garvotia.user.bean;

import java.util.List;

public class OrderInfo {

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

        private InfoBean info;
        /**
         * user is a plain string, while authentication and leader are structured objects; each can
         * be null independently of the others.
         */
        private String user;
        /**
         * Authentication and LeaderBean have the same two fields but are separate types, so one
         * cannot be passed where the other is expected.
         */
        private Authentication authentication;
        private LeaderBean leader;
        /**
         * people reads null when absent, so check it before iterating.
         */
        private List<PeopleBean> people;

        public InfoBean getInfo() {
            return info;
        }

        public String getUser() {
            return user;
        }

        public Authentication getAuthentication() {
            return authentication;
        }

        public LeaderBean getLeader() {
            return leader;
        }

        public List<PeopleBean> getPeople() {
            return people;
        }

        public static class InfoBean {

            private String goods_equity;
            /**
             * goods_id is an int while id further down is a string; they are separate fields and
             * neither is converted into the other.
             */
            private int goods_id;
            /**
             * status is an int and status_name is a string; the class keeps both without checking
             * that they agree.
             */
            private int status;
            private String year;
            private String goods_type;
            /**
             * The money fields (pay_coupon_money here, and total_money, coupon_money, pay_money,
             * deposit_money and cn_coupon_money below) are strings. Sum or compare them only after
             * parsing, preferably with new BigDecimal("12.50") rather than double, because 0.1 +
             * 0.2 in double gives 0.30000000000000004.
             */
            private String pay_coupon_money;
            /**
             * insure_url and insure_photo are independent strings, and either may be null without
             * the other.
             */
            private String insure_url;
            private String insure_photo;
            private String goods_name;
            private String business_name;
            private String use_date;
            private String business_address;
            /**
             * entrance_code, entrance_code_img and qr_code are separate strings, and none is
             * derived from another here.
             */
            private String entrance_code;
            private String ordersn;
            private String status_name;
            private String level;
            private String group;
            /**
             * is_many_people, is_deposit, is_usable and is_team are ints rather than booleans;
             * each reads 0 when absent, and the class gives no meaning to particular values.
             */
            private int is_many_people;
            /**
             * The coach and leader names and phones appear here as flat strings as well as in the
             * separate LeaderBean object on DataBean; the class does not keep them in step.
             */
            private String coach_name;
            private String coach_phone;
            private String leader_name;
            private String leader_phone;
            private String add_time;
            private String sub_title;
            private String goods_type_name;
            private String time_long;
            private int order_tag;
            /**
             * indate, expireTime, use_date and end_use_date are raw strings; the class neither
             * parses them nor checks their order.
             */
            private String indate;
            private int team_status;
            /**
             * expireTime is the one camel-case name among snake-case fields, so any lookup by
             * field name must use it exactly as written.
             */
            private String expireTime;
            private String refund_show;
            /**
             * score is an int here, unlike the string scores in the match classes.
             */
            private int score;
            private String id;
            private String entrance_code_img;
            private String qr_code;
            private String total_money;
            private String coupon_money;
            private String pay_money;
            private int is_deposit;
            /**
             * deposit_money is held independently of is_deposit, and the class does not tie one to
             * the other.
             */
            private String deposit_money;
            private String cn_coupon_money;
            private String tips;
            /**
             * wx_pay_message, number_pay_message and number_currency_content are free-text strings
             * stored as given.
             */
            private String wx_pay_message;
            private String number_pay_message;
            private String number_currency_content;
            private String end_use_date;
            private int is_usable;
            /**
             * zone_type is a string, although the neighbouring flags are ints.
             */
            private String zone_type;
            private int is_team;

            public String getGoods_equity() {
                return goods_equity;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public int getStatus() {
                return status;
            }

            public String getYear() {
                return year;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public String getPay_coupon_money() {
                return pay_coupon_money;
            }

            public String getInsure_url() {
                return insure_url;
            }

            public String getInsure_photo() {
                return insure_photo;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getBusiness_name() {
                return business_name;
            }

            public String getUse_date() {
                return use_date;
            }

            public String getBusiness_address() {
                return business_address;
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

            public String getLevel() {
                return level;
            }

            public String getGroup() {
                return group;
            }

            public int getIs_many_people() {
                return is_many_people;
            }

            public String getCoach_name() {
                return coach_name;
            }

            public String getCoach_phone() {
                return coach_phone;
            }

            public String getLeader_name() {
                return leader_name;
            }

            public String getLeader_phone() {
                return leader_phone;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getSub_title() {
                return sub_title;
            }

            public String getGoods_type_name() {
                return goods_type_name;
            }

            public String getTime_long() {
                return time_long;
            }

            public int getOrder_tag() {
                return order_tag;
            }

            public String getIndate() {
                return indate;
            }

            public int getTeam_status() {
                return team_status;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public String getRefund_show() {
                return refund_show;
            }

            public int getScore() {
                return score;
            }

            public String getId() {
                return id;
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

            public String getCoupon_money() {
                return coupon_money;
            }

            public String getPay_money() {
                return pay_money;
            }

            public int getIs_deposit() {
                return is_deposit;
            }

            public String getDeposit_money() {
                return deposit_money;
            }

            public String getCn_coupon_money() {
                return cn_coupon_money;
            }

            public String getTips() {
                return tips;
            }

            public String getWx_pay_message() {
                return wx_pay_message;
            }

            public String getNumber_pay_message() {
                return number_pay_message;
            }

            public String getNumber_currency_content() {
                return number_currency_content;
            }

            public String getEnd_use_date() {
                return end_use_date;
            }

            public int getIs_usable() {
                return is_usable;
            }

            public String getZone_type() {
                return zone_type;
            }

            public int getIs_team() {
                return is_team;
            }
        }

        public static class Authentication {

            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }
        }

        public static class LeaderBean {

            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }
        }

        public static class PeopleBean {

            /**
             * now_count and total_count are strings, so compute a ratio only after parsing, e.g. 3
             * / 5.0 = 0.6. Integer 3 / 5 gives 0, and a total of 0 makes integer division throw
             * ArithmeticException.
             */
            private String now_count;
            private String total_count;
            private String name;
            /**
             * id_number and answer_number are strings, so they keep leading zeros that an int
             * would drop.
             */
            private String id_number;
            private String answer_number;
            /**
             * ecode_img and project_name are independent strings, and each may be null.
             */
            private String ecode_img;
            private String project_name;

            public String getNow_count() {
                return now_count;
            }

            public String getTotal_count() {
                return total_count;
            }

            public String getName() {
                return name;
            }

            public String getId_number() {
                return id_number;
            }

            public String getAnswer_number() {
                return answer_number;
            }

            public String getEcode_img() {
                return ecode_img;
            }

            public String getProject_name() {
                return project_name;
            }
        }
    }
}
