/*
 * Models a certificate detail response: code and msg at the top, and data.info holding the name,
 * number, photo, cu_age, category id, level, registration and approval fields, and an attestation
 * type. Every member is private with a getter and no setter or constructor. Values therefore stay
 * at Java defaults (0 or null) unless written from outside by reflection.
 */
package com.garvotia.user.bean;

public class CoachCertificateDetail {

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
            private String cu_age;
            /**
             * Being an int, category_id reads as 0 when unset, so a caller cannot tell an absent
             * value from a real 0.
             */
            private int category_id;
            private String level;
            /**
             * Times are kept as raw strings; no parsing or format check happens in this class.
             */
            private String registration_time;
            private String registration_unit;
            private String approval_time;
            private String approval_unit;
            /**
             * Like category_id, an int that reads 0 when not set.
             */
            private int attestation_type;

            public String getCertificate_name() {
                return certificate_name;
            }

            public String getCertificate_num() {
                return certificate_num;
            }

            public String getCertificate_photo() {
                return certificate_photo;
            }

            public String getCu_age() {
                return cu_age;
            }

            public int getCategory_id() {
                return category_id;
            }

            public String getLevel() {
                return level;
            }

            public String getRegistration_time() {
                return registration_time;
            }

            public String getRegistration_unit() {
                return registration_unit;
            }

            public String getApproval_time() {
                return approval_time;
            }

            public String getApproval_unit() {
                return approval_unit;
            }

            public int getAttestation_type() {
                return attestation_type;
            }
        }
    }
}
