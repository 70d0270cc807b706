/*
 * Wraps code, msg and a DataBean that combines a list of CertificateListBean entries with one
 * InfoBean of personal fields for a single person. Each certificate entry is an int certificate_id
 * with a name. Every type is read through getters only, so unset fields keep Java defaults: null
 * for Strings and lists, 0 for ints.
 */
package com.garvotia.user.bean;

import java.util.List;

public class InstructorInformation {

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

        private List<CertificateListBean> certificate_list;
        private InfoBean info;

        public List<CertificateListBean> getCertificate_list() {
            return certificate_list;
        }

        public InfoBean getInfo() {
            return info;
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
             * sex is an int while nation, number, tel, birth and health are Strings, so birth
             * needs parsing before any date arithmetic.
             */
            private int sex;
            private String image;
            private String nation;
            private String number;
            private String tel;
            private String birth;
            private String health;
            /**
             * The one, two and three pairs differ in type: one_id is an int but two_id and
             * three_id are Strings, so each level needs its own handling. For example, an unset
             * one_id reads 0 while an unset two_id reads null.
             */
            private String one_name;
            private int one_id;
            private String two_name;
            private String two_id;
            private String three_name;
            private String three_id;

            public String getName() {
                return name;
            }

            public int getSex() {
                return sex;
            }

            public String getImage() {
                return image;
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

            public String getOne_name() {
                return one_name;
            }

            public int getOne_id() {
                return one_id;
            }

            public String getTwo_name() {
                return two_name;
            }

            public String getTwo_id() {
                return two_id;
            }

            public String getThree_name() {
                return three_name;
            }

            public String getThree_id() {
                return three_id;
            }
        }
    }
}
