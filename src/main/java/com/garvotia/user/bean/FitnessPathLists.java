/*
 * Holds a page of entries, a paging total and an integer is_repair flag inside data, next to a
 * code and message. Each entry carries an id, a status name, an add time, address, site address,
 * content and a list of photo strings. Fields have getters only, so unset ints read 0 and unset
 * strings and lists read null.
 */
package com.garvotia.user.bean;

import java.util.List;

public class FitnessPathLists {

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

        private TotalBean total;
        private List<ListBean> list;
        /**
         * is_repair sits at page level, not per entry, so one value covers the whole list.
         */
        private int is_repair;

        public TotalBean getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getIs_repair() {
            return is_repair;
        }

        public static class ListBean {

            private String status_name;
            private String add_time;
            private String address;
            private String content;
            private int id;
            private String site_address;
            /**
             * photo_array may be null as well as empty, so check before reading.
             */
            private List<String> photo_array;

            public String getStatus_name() {
                return status_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getAddress() {
                return address;
            }

            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            public String getSite_address() {
                return site_address;
            }

            public List<String> getPhoto_array() {
                return photo_array;
            }
        }

        public static class TotalBean {

            /**
             * current_page is a String and max_page an int, so a last-page test needs a parse
             * first.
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
