/*
 * Holds one person's detail reply: code, msg and data, where data pairs an info record of name,
 * age and sex with a list of certificate records. Callers go getData() then getInfo() or
 * getCertificate_list(); nothing in these classes assigns a field, so each level can be null.
 */
package com.garvotia.user.bean;

import java.util.List;

public class PersonnelDetail {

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
         * May be null or empty, so a person with no certificates must be handled before iterating
         * or indexing into it.
         */
        private List<CertificateListBean> certificate_list;

        public InfoBean getInfo() {
            return info;
        }

        public List<CertificateListBean> getCertificate_list() {
            return certificate_list;
        }

        public static class CertificateListBean {

            private String certificate_name;
            private String certificate_number;
            private String project_name;
            private String level_name;
            private String use_date;
            /**
             * certificate_url and the other certificate fields are text returned unchanged;
             * nothing checks that they are well formed.
             */
            private String certificate_url;

            public String getCertificate_name() {
                return certificate_name;
            }

            public String getCertificate_number() {
                return certificate_number;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getLevel_name() {
                return level_name;
            }

            public String getUse_date() {
                return use_date;
            }

            public String getCertificate_url() {
                return certificate_url;
            }
        }

        public static class InfoBean {

            private String name;
            /**
             * age is a String but sex is an int, so an unset sex reads 0 rather than null.
             */
            private String age;
            private int sex;

            public String getName() {
                return name;
            }

            public String getAge() {
                return age;
            }

            public int getSex() {
                return sex;
            }
        }
    }
}
