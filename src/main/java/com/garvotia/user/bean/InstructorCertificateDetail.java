/*
 * Wraps code, msg and a DataBean that nests one InfoBean describing a single certificate. Reaching
 * a field therefore takes getData().getInfo(), with a null check at each step in case either part
 * is absent.
 */
package com.garvotia.user.bean;

public class InstructorCertificateDetail {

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

            private String certificate_name;
            private String certificate_num;
            private String certificate_photo;
            /**
             * category_id is the only int in InfoBean; certificate_num, certificate_photo, level,
             * department and registration_time are Strings, so a date or number taken from them
             * needs parsing.
             */
            private int category_id;
            private String level;
            private String department;
            private String registration_time;

            public String getCertificate_name() {
                return certificate_name;
            }

            public String getCertificate_num() {
                return certificate_num;
            }

            public String getCertificate_photo() {
                return certificate_photo;
            }

            public int getCategory_id() {
                return category_id;
            }

            public String getLevel() {
                return level;
            }

            public String getDepartment() {
                return department;
            }

            public String getRegistration_time() {
                return registration_time;
            }
        }
    }
}
