/*
 * Holds a code, a message and a list of sites, each an integer site id with an address string.
 * getList returns the stored list itself, which is null if never set.
 */
package com.garvotia.user.bean;

import java.util.List;

public class FitnessPathGetSite {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String site_address;
            private int site_id;

            public String getSite_address() {
                return site_address;
            }

            public int getSite_id() {
                return site_id;
            }
        }
    }
}
