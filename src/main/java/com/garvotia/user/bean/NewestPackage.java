/*
 * Describes the latest available package: its version number and name, file size, release text,
 * file location and a force flag.
 */
package com.garvotia.user.bean;

public class NewestPackage {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * version_number is a string, so a plain string comparison orders "10" before "9"; compare
         * parsed numbers instead.
         */
        private String version_number;
        private String version_name;
        private String file_size;
        private String content;
        /**
         * is_force is an int and reads 0 when absent.
         */
        private int is_force;
        private String file_url;

        public String getVersion_number() {
            return version_number;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getFile_size() {
            return file_size;
        }

        public String getContent() {
            return content;
        }

        public int getIs_force() {
            return is_force;
        }

        public String getFile_url() {
            return file_url;
        }
    }
}
