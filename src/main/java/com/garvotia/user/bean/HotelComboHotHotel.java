/*
 * Holds a code and data that wraps hotel_list, whose entries each have an id, a hotel_name and a
 * cover string. Nothing in the class assigns the fields, so absent values read as null or 0.
 */
package com.garvotia.user.bean;

import java.util.List;

public class HotelComboHotHotel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<HotelListBean> hotel_list;

        public List<HotelListBean> getHotel_list() {
            return hotel_list;
        }

        public static class HotelListBean {

            private int id;
            private String hotel_name;
            private String cover;

            public int getId() {
                return id;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
