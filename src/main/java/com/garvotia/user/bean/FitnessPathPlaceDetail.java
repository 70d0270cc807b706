/*
 * Holds a code, a message and one info object for a place: a list of banner strings, a place name
 * and a content string.
 */
package com.garvotia.user.bean;

import java.util.List;

public class FitnessPathPlaceDetail {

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

            /**
             * banner_list is returned as stored, so it is null when unset and shared with the
             * caller when set.
             */
            private List<String> banner_list;
            private String place_name;
            private String content;

            public List<String> getBanner_list() {
                return banner_list;
            }

            public String getPlace_name() {
                return place_name;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
