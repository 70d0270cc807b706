/*
 * Read-only holder for a response with a numeric code and a nested data.info object carrying name,
 * consult_tel, address and contents; nothing in this file sets the fields.
 */
package com.garvotia.user.bean;

public class ResortDesc {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Null when the data key was absent, so getData().getInfo() needs a null check at each step.
     */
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
            private String consult_tel;
            private String address;
            private String contents;

            public String getName() {
                return name;
            }

            public String getConsult_tel() {
                return consult_tel;
            }

            public String getAddress() {
                return address;
            }

            public String getContents() {
                return contents;
            }
        }
    }
}
