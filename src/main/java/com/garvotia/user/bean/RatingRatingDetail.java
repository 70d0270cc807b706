/*
 * Holds the detail of one event. The DataBean pairs an InfoBean (title, times, phone, address and
 * content text) with a List of ListBean items, each with its own time windows, money amounts and
 * counts. There are no setters, so values stay at 0 or null unless filled by reflection.
 */
package com.garvotia.user.bean;

import java.util.List;

public class RatingRatingDetail {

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
        private List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String goods_name;
            /**
             * Each item holds two separate time windows, start_time/end_time and
             * project_start_time/project_end_time, all as raw Strings. The class neither parses
             * them nor checks that start precedes end.
             */
            private String start_time;
            private String end_time;
            private String project_start_time;
            private String project_end_time;
            /**
             * price and deposit_money are Strings, so summing needs parsing. Joined as text, "50"
             * plus "10" gives "5010" rather than 60.
             */
            private String price;
            private String deposit_money;
            /**
             * pay_num and people_num are Strings too, so a numeric comparison needs parsing: as
             * text, "9" sorts after "10".
             */
            private String pay_num;
            private String people_num;
            private String status_name;
            /**
             * status is the numeric code and status_name sits beside it as text. This class keeps
             * no link between them.
             */
            private int status;
            private String number_pay_message;
            private String number_currency_content;

            public int getId() {
                return id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getProject_start_time() {
                return project_start_time;
            }

            public String getProject_end_time() {
                return project_end_time;
            }

            public String getPrice() {
                return price;
            }

            public String getDeposit_money() {
                return deposit_money;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getPeople_num() {
                return people_num;
            }

            public String getStatus_name() {
                return status_name;
            }

            public int getStatus() {
                return status;
            }

            public String getNumber_pay_message() {
                return number_pay_message;
            }

            public String getNumber_currency_content() {
                return number_currency_content;
            }
        }

        /**
         * InfoBean repeats the start_time and end_time names from ListBean but is a separate
         * object, so the event's times and an item's times can differ.
         */
        public static class InfoBean {

            private String title;
            private String start_time;
            private String end_time;
            private String tel;
            private String address;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getTel() {
                return tel;
            }

            public String getAddress() {
                return address;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
