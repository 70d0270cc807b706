/*
 * Carries profile fields and a certificate list, with a code but no msg field, unlike sibling
 * responses such as CoachDetail that hold both. data.info has name, photo, nation, number, tel,
 * health, work_unit and address as strings, plus an int sex. data.certificate_list pairs int
 * certificate ids with names.
 */
package com.garvotia.user.bean;

import java.util.List;

public class CoachInformation {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InfoBean info;
        /**
         * Entries give certificate_id as an int, so an entry with no id reads as 0; the list
         * itself is null when unset.
         */
        private List<CertificateListBean> certificate_list;

        public InfoBean getInfo() {
            return info;
        }

        public List<CertificateListBean> getCertificate_list() {
            return certificate_list;
        }

        public static class CertificateListBean {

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
             * sex is the only int field in InfoBean and reads 0 when unset.
             */
            private int sex;
            private String photo;
            private String nation;
            /**
             * number and tel are strings, which keeps leading zeros and symbols that a numeric
             * type would drop.
             */
            private String number;
            private String tel;
            private String health;
            private String work_unit;
            private String address;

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

            public String getHealth() {
                return health;
            }

            public String getWork_unit() {
                return work_unit;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
