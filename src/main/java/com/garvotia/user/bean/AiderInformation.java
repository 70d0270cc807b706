/*
 * Holds a person's profile record nested under data then info, together with a top-level code and
 * message. Every field is private with only a getter and no assignment in this code. Fields that
 * are not filled keep Java defaults: 0 for the int fields and null for the Strings and nested
 * objects.
 */
package com.garvotia.user.bean;

public class AiderInformation {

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

            private String name;
            /**
             * sex and aid_type are int codes; an unfilled value reads 0, so 0 alone cannot tell a
             * real code from a missing one.
             */
            private int sex;
            private String photo;
            private String nation;
            private String number;
            private String tel;
            /**
             * Dates such as birth and attestation_time are plain Strings, so any formatting or
             * comparison must parse them at the point of use.
             */
            private String birth;
            private String health;
            private String level;
            private int aid_type;
            private String department_name;
            private String address;
            private String attestation_time;
            private String certificate_img;

            public String getName() {
                return name;
            }

            public int getSex() {
                return sex;
            }

            public String getPhoto() {
                return photo;
            }

            public String getNation() {
                return nation;
            }

            public String getNumber() {
                return number;
            }

            public String getTel() {
                return tel;
            }

            public String getBirth() {
                return birth;
            }

            public String getHealth() {
                return health;
            }

            public String getLevel() {
                return level;
            }

            public int getAid_type() {
                return aid_type;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public String getAddress() {
                return address;
            }

            public String getAttestation_time() {
                return attestation_time;
            }

            public String getCertificate_img() {
                return certificate_img;
            }
        }
    }
}
