/*
 * Holds a reply of code and data, where data carries an access key pair, a security token, an
 * endpoint and a bucket name as five Strings.
 */
package com.garvotia.user.bean;

public class OssToken {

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
         * Each getter returns its field unchanged; when data is null none of the five exist, so
         * check getData() first.
         */
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String endpoint;
        private String bucketName;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getBucketName() {
            return bucketName;
        }
    }
}
