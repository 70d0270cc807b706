/*
 * Holds a card record's info block together with two lists that share one element type, all under
 * data beside a code and message. GoodsListBean nests a list of its own type, so entries can form
 * a tree. It is the one class here with a mutable field, the is_select flag. Every other field is
 * read only through getters and stays 0, false or null unless filled from outside.
 */
package com.garvotia.user.bean;

import java.util.List;

public class CardInfo {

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
         * cateList and goods_list share GoodsListBean as their element type, so code that handles
         * one can take entries from the other.
         */
        private List<GoodsListBean> cateList;
        private List<GoodsListBean> goods_list;

        public InfoBean getInfo() {
            return info;
        }

        public List<GoodsListBean> getCateList() {
            return cateList;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class InfoBean {

            private String min_date;
            private String appointment_rules;
            private String card_sn;
            private String year;
            private String goods_type;
            private String wx_pay_message;
            private String goods_name;
            private String ordersn;
            private int status;
            private String team_sn;
            private int team_status;
            /**
             * pay_money is a String, so sums or comparisons on amounts need parsing first;
             * deposit_money in GoodsListBean is a String as well.
             */
            private String pay_money;
            /**
             * id here is a String, while GoodsListBean.id is an int, so matching the two requires
             * a conversion.
             */
            private String id;

            public String getMin_date() {
                return min_date;
            }

            public String getAppointment_rules() {
                return appointment_rules;
            }

            public String getCard_sn() {
                return card_sn;
            }

            public String getYear() {
                return year;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public String getWx_pay_message() {
                return wx_pay_message;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getOrdersn() {
                return ordersn;
            }

            public int getStatus() {
                return status;
            }

            public String getTeam_sn() {
                return team_sn;
            }

            public int getTeam_status() {
                return team_status;
            }

            public String getPay_money() {
                return pay_money;
            }

            public String getId() {
                return id;
            }
        }

        public static class GoodsListBean {

            private int is_exchange;
            private int id;
            private String goods_type;
            private int is_deposit;
            private String deposit_money;
            private String cost_desc;
            /**
             * The element type is this class itself, so an entry can hold child entries of the
             * same shape; walking it fully needs recursion and a null check at each level.
             */
            private List<GoodsListBean> goods_list;
            /**
             * Unlike the other fields here it has a setter, so local code can change it after the
             * object exists; it starts false until set.
             */
            private boolean is_select;
            private String cate_name;
            private String goods_name;

            public int getIs_exchange() {
                return is_exchange;
            }

            public int getId() {
                return id;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public int getIs_deposit() {
                return is_deposit;
            }

            public String getDeposit_money() {
                return deposit_money;
            }

            public String getCost_desc() {
                return cost_desc;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public boolean isIs_select() {
                return is_select;
            }

            public void setIs_select(boolean is_select) {
                this.is_select = is_select;
            }

            public String getCate_name() {
                return cate_name;
            }

            public String getGoods_name() {
                return goods_name;
            }
        }
    }
}
