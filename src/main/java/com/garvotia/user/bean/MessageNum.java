/*
 * Returns a single int count under a code; an absent count reads 0, the same as a real zero.
 */
package com.garvotia.user.bean;

public class MessageNum {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int num;

        public int getNum() {
            return num;
        }
    }
}
