/*
 * Holds a code, a message and a three-level nesting that ends in InfoBean with eight
 * certificate-related values. Each class exposes getters only, and nothing here assigns any field.
 * Reading one value means walking getData().getInfo() first, and either step can return null on an
 * unfilled instance.
 */
package com.garvotia.user.bean;

public class UserCertificateInfo {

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

        /**
         * Holds seven String values and one int; the getters return the stored references
         * unchanged.
         */
        public static class InfoBean {

            private String certificate_name;
            private String certificate_number;
            private String level_name;
            private String staff_name;
            /**
             * The only int in InfoBean, so it defaults to 0 when unset, while the String fields
             * default to null.
             */
            private int order_type;
            private String appraisal_location;
            /**
             * Kept as a plain String; no date parsing or format check happens here.
             */
            private String use_date;
            private String certificate_url;

            public String getCertificate_name() {
                return certificate_name;
            }

            public String getCertificate_number() {
                return certificate_number;
            }

            public String getLevel_name() {
                return level_name;
            }

            public String getStaff_name() {
                return staff_name;
            }

            public int getOrder_type() {
                return order_type;
            }

            public String getAppraisal_location() {
                return appraisal_location;
            }

            public String getUse_date() {
                return use_date;
            }

            public String getCertificate_url() {
                return certificate_url;
            }
        }
    }
}
