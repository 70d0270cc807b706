/*
 * Holds one page of entries, each with an int club_id, a photo, a name and a description, plus
 * paging totals, all under data beside a code and message. Fields are read through getters and
 * stay 0 or null unless filled.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ClubClubList {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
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

        public static class ListBean {

            private int club_id;
            private String photo;
            private String name;
            private String describe;

            public int getClub_id() {
                return club_id;
            }

            public String getPhoto() {
                return photo;
            }

            public String getName() {
                return name;
            }

            public String getDescribe() {
                return describe;
            }
        }

        public static class TotalBean {

            /**
             * current_page is a String and max_page an int, so the page check needs current_page
             * parsed; "1" with max_page 1 means no further page.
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
