/*
 * Wraps code, msg and a DataBean with one InfoBean about a person and a certificate_list of
 * CertificateListBean entries; both parts are read through getters and never assigned here.
 */
package com.garvotia.user.bean;

import java.util.List;

public class InstructorDetail {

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
        /**
         * certificate_list reads null rather than empty when never assigned, so a loop over it
         * needs a null check.
         */
        private List<CertificateListBean> certificate_list;

        public InfoBean getInfo() {
            return info;
        }

        public List<CertificateListBean> getCertificate_list() {
            return certificate_list;
        }

        public static class InfoBean {

            private String name;
            /**
             * people_id, sex and status are ints, while age is a String, so an age comparison
             * needs parsing first.
             */
            private int people_id;
            private String category;
            private String age;
            private int sex;
            private String image;
            private int status;

            public String getName() {
                return name;
            }

            public int getPeople_id() {
                return people_id;
            }

            public String getCategory() {
                return category;
            }

            public String getAge() {
                return age;
            }

            public int getSex() {
                return sex;
            }

            public String getImage() {
                return image;
            }

            public int getStatus() {
                return status;
            }
        }

        /**
         * Each certificate entry carries only certificate_name and reject_content, both Strings
         * that read null when unset.
         */
        public static class CertificateListBean {

            private String certificate_name;
            private String reject_content;

            public String getCertificate_name() {
                return certificate_name;
            }

            public String getReject_content() {
                return reject_content;
            }
        }
    }
}
