/*
 * Holds a code, a message and a nested DataBean; all three are read through getters only, and
 * nothing in this class assigns them, so an unfilled instance reports 0 and null.
 */
package com.garvotia.user.bean;

public class UploadImg {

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

    /**
     * Wraps a single image string, reached as getData().getImage(); getData() returns null first
     * when data was never set.
     */
    public static class DataBean {

        private String image;

        public String getImage() {
            return image;
        }
    }
}
