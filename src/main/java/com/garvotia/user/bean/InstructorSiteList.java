/*
 * Carries a list of sites and a list of recorded positions, wrapped with a code and a message. The
 * outer class and every nested class implement Serializable, so the whole object graph can be
 * written out as one; the list objects held must be serializable too for that to succeed. No class
 * declares serialVersionUID, so the runtime derives one from the class shape, and adding or
 * removing a field makes previously written data fail to read back.
 */
package com.garvotia.user.bean;

import java.io.Serializable;
import java.util.List;

public class InstructorSiteList implements Serializable {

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

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        private List<ClockListBean> clock_list;

        public List<ListBean> getList() {
            return list;
        }

        public List<ClockListBean> getClock_list() {
            return clock_list;
        }

        public static class ListBean implements Serializable {

            /**
             * Site coordinates are strings here, unlike the doubles in ClockListBean, so callers
             * parse them before any numeric use; a null or non-numeric value makes that parse
             * fail.
             */
            private String latitude;
            private String longitude;
            private String name;
            private String address;
            private String photo;
            private String category;

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getPhoto() {
                return photo;
            }

            public String getCategory() {
                return category;
            }
        }

        public static class ClockListBean implements Serializable {

            /**
             * Primitive doubles default to 0.0 when absent, which cannot be told apart from a real
             * zero coordinate.
             */
            private double latitude;
            private double longitude;
            private String address;

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
