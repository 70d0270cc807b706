/*
 * Wraps a code, a message and a data object whose info holds a single string named json_data. The
 * class only stores that string and does not parse it.
 */
package com.garvotia.user.bean;

public class EventApplicationInfo {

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

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private String json_data;

            public String getJson_data() {
                return json_data;
            }
        }
    }
}
