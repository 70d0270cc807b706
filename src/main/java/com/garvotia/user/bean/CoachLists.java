/*
 * Models a paged list response. data.list entries give people_id, name, clocks_num, category, sex
 * and image. data.total carries paging, and data.is_attestation is an int held at the list level
 * rather than per entry.
 */
package com.garvotia.user.bean;

import java.util.List;

public class CoachLists {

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

        private List<ListBean> list;
        private TotalBean total;
        /**
         * Belongs to the whole response, so one value applies alongside every entry in list; reads
         * 0 when unset.
         */
        private int is_attestation;

        public List<ListBean> getList() {
            return list;
        }

        public TotalBean getTotal() {
            return total;
        }

        public int getIs_attestation() {
            return is_attestation;
        }

        public static class ListBean {

            private int people_id;
            private String name;
            /**
             * clocks_num is a String, so sorting or summing needs each value parsed first; a
             * non-numeric string would make that parse fail.
             */
            private String clocks_num;
            private String category;
            private int sex;
            private String image;

            public int getPeople_id() {
                return people_id;
            }

            public String getName() {
                return name;
            }

            public String getClocks_num() {
                return clocks_num;
            }

            public String getCategory() {
                return category;
            }

            public int getSex() {
                return sex;
            }

            public String getImage() {
                return image;
            }
        }

        public static class TotalBean {

            /**
             * As in the other paged responses here, current_page is a String and max_page an int.
             */
            private String current_page;
            private int max_page;

            public String getCurrent_page() {
                return current_page;
            }

            public int getMax_page() {
                return max_page;
            }
        }
    }
}
