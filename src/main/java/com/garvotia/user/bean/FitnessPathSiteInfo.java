/*
 * Holds a code, a message and data with two parts: an info object with photo strings, an address
 * and an opening time, and a list of entries, each giving a type id, name, model, count and status
 * name. The two parts are independent fields and either may be null.
 */
package com.garvotia.user.bean;

import java.util.List;

public class FitnessPathSiteInfo {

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

            private int type_id;
            private String name;
            private String model;
            /**
             * num is a string, so counting or sorting by it needs a parse first.
             */
            private String num;
            private String status_name;

            public int getType_id() {
                return type_id;
            }

            public String getName() {
                return name;
            }

            public String getModel() {
                return model;
            }

            public String getNum() {
                return num;
            }

            public String getStatus_name() {
                return status_name;
            }
        }

        public static class InfoBean {

            private List<String> photo_array;
            private String address;
            /**
             * open_time is kept as plain text; no time parsing is done here.
             */
            private String open_time;

            public List<String> getPhoto_array() {
                return photo_array;
            }

            public String getAddress() {
                return address;
            }

            public String getOpen_time() {
                return open_time;
            }
        }
    }
}
