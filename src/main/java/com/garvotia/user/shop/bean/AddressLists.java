/*
 * Paged address list response made of a status code, a message and data, where the data holds the
 * address entries and paging totals.
 */
package com.garvotia.user.shop.bean;

import java.io.Serializable;
import java.util.List;

public class AddressLists {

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

    /**
     * Holds the current page of addresses plus total, the paging information.
     */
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

            /**
             * max_page is an int while current_page is a String, so comparing the two requires
             * parsing current_page first.
             */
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
         * Serializable, so a whole address entry can be written as an object, for example into a
         * Bundle.
         */
        public static class ListBean implements Serializable {

            /**
             * The only field with a setter; it holds a local selection state.
             */
            private boolean select;
            private String name;
            private String phone;
            private String area;
            private String address;
            private int address_id;
            /**
             * An int flag rather than a boolean; no value meanings are defined in this class.
             */
            private int is_default;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getArea() {
                return area;
            }

            public String getAddress() {
                return address;
            }

            public int getAddress_id() {
                return address_id;
            }

            public int getIs_default() {
                return is_default;
            }
        }
    }
}
