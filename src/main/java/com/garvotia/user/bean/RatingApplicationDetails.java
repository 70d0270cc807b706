/*
 * Holds a reply of code, msg and data wrapping one info record of a person's identity, project,
 * level and review status.
 */
package com.garvotia.user.bean;

public class RatingApplicationDetails {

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
             * sex is a String here but an int in the personnel classes, so shared display code
             * must handle both types.
             */
            private String sex;
            private String id_number;
            private String project_name;
            private String level;
            /**
             * status and status_name are stored separately and nothing keeps them consistent;
             * refuse_content is returned as is, possibly null.
             */
            private String status_name;
            /**
             * type_id and certificate_id are ints, so an unset value reads 0 and cannot be told
             * apart from a real 0.
             */
            private int type_id;
            private int certificate_id;
            private int status;
            private String refuse_content;

            public String getName() {
                return name;
            }

            public String getSex() {
                return sex;
            }

            public String getId_number() {
                return id_number;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getLevel() {
                return level;
            }

            public String getStatus_name() {
                return status_name;
            }

            public int getType_id() {
                return type_id;
            }

            public int getCertificate_id() {
                return certificate_id;
            }

            public int getStatus() {
                return status;
            }

            public String getRefuse_content() {
                return refuse_content;
            }
        }
    }
}
