/*
 * Tree of read-only objects for a goods detail response: a top-level code and msg, then data
 * holding one info object with the item's fields and a team_list of teams. Callers walk getData(),
 * then getInfo() or getTeam_list(); any level is null when its key was absent. TeamListBean's
 * second is the only field with a setter. Nothing here has a constructor that fills fields, so
 * every other value arrives only by reflection on these exact field names.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ResortGoodsGoodsInfo {

    /**
     * Plain int, so a response without a code reads as 0, the same as an explicit 0.
     */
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
         * Null, not an empty list, when team_list was absent, so iterate only after a null check.
         */
        private List<TeamListBean> team_list;

        public InfoBean getInfo() {
            return info;
        }

        public List<TeamListBean> getTeam_list() {
            return team_list;
        }

        public static class InfoBean {

            /**
             * Null when absent; callers must treat an empty list and a missing one as separate
             * cases.
             */
            private List<String> banner_list;
            /**
             * The int fields here (is_deposit, is_multi, group_people_limit, is_team, zone_type,
             * show_stock) default to 0 when absent, while the String fields default to null.
             */
            private int is_deposit;
            private String deposit_money;
            /**
             * Amounts such as price, team_price, deposit_money and club_coupon_money are Strings,
             * so sums or comparisons need parsing first, and a missing value is null, not 0.
             */
            private String price;
            private String team_price;
            private String club_coupon_money;
            private String note;
            private String goods_name;
            private int is_multi;
            private String wx_pay_message;
            private String goods_type;
            private String address;
            private String remain_num;
            /**
             * Longitude and latitude are Strings; check for null and convert to double before any
             * map or distance use.
             */
            private String longitude;
            private String latitude;
            private String consult_tel;
            private String cost_desc;
            private String money_desc;
            private String refund_desc;
            private String use_desc;
            private int group_people_limit;
            private int is_team;
            private int zone_type;
            private int show_stock;
            /**
             * stock is a String while show_stock is an int, so the two are read and tested in
             * different ways.
             */
            private String stock;
            private String pay_num;
            private String indate;
            private String id;
            private String cover;

            public List<String> getBanner_list() {
                return banner_list;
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

            public String getTeam_price() {
                return team_price;
            }

            public String getClub_coupon_money() {
                return club_coupon_money;
            }

            public String getNote() {
                return note;
            }

            public String getGoods_name() {
                return goods_name;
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

            public String getAddress() {
                return address;
            }

            public String getRemain_num() {
                return remain_num;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getConsult_tel() {
                return consult_tel;
            }

            public String getCost_desc() {
                return cost_desc;
            }

            public String getMoney_desc() {
                return money_desc;
            }

            public String getRefund_desc() {
                return refund_desc;
            }

            public String getUse_desc() {
                return use_desc;
            }

            public int getGroup_people_limit() {
                return group_people_limit;
            }

            public int getIs_team() {
                return is_team;
            }

            public int getZone_type() {
                return zone_type;
            }

            public int getShow_stock() {
                return show_stock;
            }

            public String getStock() {
                return stock;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getIndate() {
                return indate;
            }

            public String getId() {
                return id;
            }

            public String getCover() {
                return cover;
            }
        }

        /**
         * One entry of team_list; unlike the other beans in this file it can be changed after
         * parsing.
         */
        public static class TeamListBean {

            /**
             * The only writable field in this file; a caller can overwrite it after parsing, and
             * every holder of the same TeamListBean sees the change.
             */
            private int second;
            private String nickname;
            private String people_num;
            private String team_sn;
            private String head_img;
            /**
             * Held as one String, not a List, so any per-person split is up to the caller.
             */
            private String people_list;

            public int getSecond() {
                return second;
            }

            public void setSecond(int second) {
                this.second = second;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPeople_num() {
                return people_num;
            }

            public String getTeam_sn() {
                return team_sn;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getPeople_list() {
                return people_list;
            }
        }
    }
}
