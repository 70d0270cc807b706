/*
 * Holds a paged people listing with the same shape as OrderList: data carries a list of rows and a
 * total with max_page and current_page.
 */
package com.garvotia.user.bean;

import java.util.List;

public class PersonnelLists {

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

        public List<ListBean> getList() {
            return list;
        }

        public TotalBean getTotal() {
            return total;
        }

        public static class ListBean {

            /**
             * people_id and sex are ints, so unset values read 0; category, photo and name are
             * Strings that stay null when unset.
             */
            private int people_id;
            private String category;
            private String photo;
            private String name;
            private int sex;

            public int getPeople_id() {
                return people_id;
            }

            public String getCategory() {
                return category;
            }

            public String getPhoto() {
                return photo;
            }

            public String getName() {
                return name;
            }

            public int getSex() {
                return sex;
            }
        }

        public static class TotalBean {

            private int max_page;
            /**
             * current_page is a String against an int max_page, so comparison needs parsing first:
             * Integer.parseInt("1") gives 1, equal to a max_page of 1.
             */
            private String current_page;

            public int getMax_page() {
                return max_page;
            }

            public String getCurrent_page() {
                return current_page;
            }
        }
    }
}
