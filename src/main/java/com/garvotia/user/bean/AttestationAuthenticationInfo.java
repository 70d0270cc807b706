/*
 * Holds identity-document details nested as data then info, with a code and message alongside.
 * Values are read-only through getters and nothing here writes them, so unfilled ints are 0 and
 * Strings or nested objects are null.
 */
package com.garvotia.user.bean;

public class AttestationAuthenticationInfo {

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
             * front_image and back_image are separate String fields, and either may be null
             * independently of the other.
             */
            private String front_image;
            private String name;
            /**
             * sex is an int and reads 0 when unset.
             */
            private int sex;
            private String birthday;
            private String address;
            private String id_number;
            private String effective_date;
            private String back_image;

            public String getFront_image() {
                return front_image;
            }

            public String getName() {
                return name;
            }

            public int getSex() {
                return sex;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getAddress() {
                return address;
            }

            public String getId_number() {
                return id_number;
            }

            public String getEffective_date() {
                return effective_date;
            }

            public String getBack_image() {
                return back_image;
            }
        }
    }
}
