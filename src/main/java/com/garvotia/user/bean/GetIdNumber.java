/*
 * Holds a response code, a message and one nested record of identity fields. Every value is
 * read-only from here, because no code in the class sets a field.
 */
package com.garvotia.user.bean;

public class GetIdNumber {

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

        private String name;
        private String birthday;
        private String nation;
        private String id_number;
        private String address;
        /**
         * sex is the only numeric field of the record. This class gives its codes no meaning, and
         * it reads 0 when never set.
         */
        private int sex;
        private String front_image;

        public String getName() {
            return name;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getNation() {
            return nation;
        }

        public String getId_number() {
            return id_number;
        }

        public String getAddress() {
            return address;
        }

        public int getSex() {
            return sex;
        }

        public String getFront_image() {
            return front_image;
        }
    }
}
