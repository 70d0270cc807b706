/*
 * Models a paged list of persons: a code and a DataBean with ListBean entries and a TotalBean
 * whose max_page is an int and current_page a String.
 */
package com.garvotia.user.bean;

import java.util.List;

public class TicketPersonLists {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private TotalBean total;

        public List<ListBean> getList() {
            return list;
        }

        public TotalBean getTotal() {
            return total;
        }

        public static class TotalBean {

            private int max_page;
            private String current_page;

            public int getMax_page() {
                return max_page;
            }

            public String getCurrent_page() {
                return current_page;
            }
        }

        /**
         * Uses ints for resort_level, rink_level, id, is_adult and sex, and strings for name,
         * id_number, phone and birth. Every int reads 0 when unset, so a 0 cannot be told apart
         * from a missing value.
         */
        public static class ListBean {

            private int resort_level;
            private int rink_level;
            private int id;
            private String name;
            private String id_number;
            private String phone;
            /**
             * is_adult is an int, not a boolean, so conditions must compare it to a number
             * explicitly.
             */
            private int is_adult;
            private int sex;
            /**
             * birth is a string, so any date arithmetic on it needs parsing first.
             */
            private String birth;

            public int getResort_level() {
                return resort_level;
            }

            public int getRink_level() {
                return rink_level;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getId_number() {
                return id_number;
            }

            public String getPhone() {
                return phone;
            }

            public int getIs_adult() {
                return is_adult;
            }

            public int getSex() {
                return sex;
            }

            public String getBirth() {
                return birth;
            }
        }
    }
}
