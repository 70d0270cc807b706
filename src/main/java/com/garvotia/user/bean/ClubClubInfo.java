/*
 * Holds a code, a message and one info record under data, with a name, contents text and two
 * String lists. Fields are read only through getters and stay null or 0 unless filled from
 * outside.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ClubClubInfo {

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

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private String name;
            private List<String> label_names;
            /**
             * photos and label_names are returned without copying, so a caller that changes a
             * returned list changes this object's list, and either may be null.
             */
            private List<String> photos;
            private String contents;

            public String getName() {
                return name;
            }

            public List<String> getLabel_names() {
                return label_names;
            }

            public List<String> getPhotos() {
                return photos;
            }

            public String getContents() {
                return contents;
            }
        }
    }
}
