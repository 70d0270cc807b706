/*
 * Holds a code and a DataBean of one person's details: name, sex, id_number, phone and user_img,
 * all strings read through getters.
 */
package com.garvotia.user.bean;

public class TicketPersonInfo {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        /**
         * sex is a String here but an int in TicketPersonLists.ListBean, so values from the two
         * cannot be compared without conversion.
         */
        private String sex;
        private String id_number;
        private String phone;
        private String user_img;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getId_number() {
            return id_number;
        }

        public String getPhone() {
            return phone;
        }

        public String getUser_img() {
            return user_img;
        }
    }
}
