/*
 * Holds a single contact phone string under a code; it reads null if either the data object or the
 * field is absent.
 */
package com.garvotia.user.bean;

public class OfficialData {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String contact_tel;

        public String getContact_tel() {
            return contact_tel;
        }
    }
}
