/*
 * Describes one person's details, nested as data then info, with a top-level code and message
 * beside them. All values are exposed only through getters and no code here sets them, so missing
 * values read 0 for ints and null for Strings or nested objects.
 */
package com.garvotia.user.bean;

public class AiderDetail {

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
             * people_id reads 0 when absent, which a caller cannot tell apart from a real 0.
             */
            private int people_id;
            private String level;
            private String age;
            /**
             * Kept as a String rather than a number, so arithmetic or sorting on it needs parsing,
             * and a null value must be handled first.
             */
            private String clocks_num;
            private String address;
            private int sex;
            private String image;
            private int status;
            private String certificate_img;

            public String getName() {
                return name;
            }

            public int getPeople_id() {
                return people_id;
            }

            public String getLevel() {
                return level;
            }

            public String getAge() {
                return age;
            }

            public String getClocks_num() {
                return clocks_num;
            }

            public String getAddress() {
                return address;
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

            public String getCertificate_img() {
                return certificate_img;
            }
        }
    }
}
