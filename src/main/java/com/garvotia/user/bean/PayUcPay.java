/*
 * Holds a reply whose single value tn sits three levels down, reached as
 * getData().getAppPayRequest().getTn().
 */
package com.garvotia.user.bean;

public class PayUcPay {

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

        /**
         * Here appPayRequest is an object with a tn field, unlike the plain String of the same
         * name in OrderJfqInfo; each level may be null.
         */
        private AppPayRequestBean appPayRequest;

        public AppPayRequestBean getAppPayRequest() {
            return appPayRequest;
        }

        public static class AppPayRequestBean {

            private String tn;

            public String getTn() {
                return tn;
            }
        }
    }
}
