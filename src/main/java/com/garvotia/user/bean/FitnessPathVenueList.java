/*
 * Holds a page of venues plus the current and maximum page, next to a code and message. Each venue
 * carries an integer id and type, and strings for photo, name, category names, distance, latitude,
 * longitude and address. Fields have getters only, so unset ints read 0 and unset strings read
 * null.
 */
package com.garvotia.user.bean;

import java.util.List;

public class FitnessPathVenueList {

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

            private String photo;
            private String venue_name;
            /**
             * cate_names is a single string, not a list; splitting it is left to the reader.
             */
            private String cate_names;
            /**
             * distance, latitude and longitude are all strings, so numeric use needs a parse.
             */
            private String distance;
            private String latitude;
            private String longitude;
            private int venue_id;
            private String address;
            private int type;

            public String getPhoto() {
                return photo;
            }

            public String getVenue_name() {
                return venue_name;
            }

            public String getCate_names() {
                return cate_names;
            }

            public String getDistance() {
                return distance;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public int getVenue_id() {
                return venue_id;
            }

            public String getAddress() {
                return address;
            }

            public int getType() {
                return type;
            }
        }

        public static class TotalBean {

            /**
             * current_page is a String and max_page an int, so comparing them needs a parse first.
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
