/*
 * Holds a person's full profile. The DataBean pairs an InfoBean of personal and contact fields
 * with a List of CertificateListBean entries, each a certificate_id and certificate_name. There
 * are no setters, so fields stay at 0 or null unless filled by reflection. Callers null-check
 * getData() and getInfo() before reading.
 */
package com.garvotia.user.bean;

import java.util.List;

public class RefereeInformation {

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
        private List<CertificateListBean> certificate_list;

        public InfoBean getInfo() {
            return info;
        }

        public List<CertificateListBean> getCertificate_list() {
            return certificate_list;
        }

        public static class CertificateListBean {

            /**
             * certificate_id is an int, so a missing id reads as 0 rather than null.
             */
            private int certificate_id;
            private String certificate_name;

            public int getCertificate_id() {
                return certificate_id;
            }

            public String getCertificate_name() {
                return certificate_name;
            }
        }

        public static class InfoBean {

            private String name;
            /**
             * sex is the only int in InfoBean. Every other field, including birth, tel and number,
             * is a String kept as given with no format check.
             */
            private int sex;
            private String photo;
            private String nation;
            private String number;
            private String tel;
            /**
             * birth is unparsed text, so computing an age or ordering by it needs a date parse
             * first.
             */
            private String birth;
            private String email;
            private String health;
            private String degree;
            private String address;
            private String work_unit;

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

            public String getEmail() {
                return email;
            }

            public String getHealth() {
                return health;
            }

            public String getDegree() {
                return degree;
            }

            public String getAddress() {
                return address;
            }

            public String getWork_unit() {
                return work_unit;
            }
        }
    }
}
