/*
 * Holds a parsed logistics response whose data wraps a second level: a list of context and time
 * entries plus its own returnCode and message. Callers reach the entries through
 * getData().getData().
 */
package com.garvotia.user.shop.bean;

import java.util.List;

public class ShopOrderViewLogistics {

    private int code;
    private DataBeanX data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBeanX {

        private List<DataBean> data;
        /**
         * A String that is separate from the outer int code, so each of the two is checked on its
         * own.
         */
        private String returnCode;
        private String message;

        public List<DataBean> getData() {
            return data;
        }

        public String getReturnCode() {
            return returnCode;
        }

        public String getMessage() {
            return message;
        }

        public static class DataBean {

            private String context;
            private String time;

            public String getContext() {
                return context;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
