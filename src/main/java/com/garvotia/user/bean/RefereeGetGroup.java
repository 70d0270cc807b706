/*
 * Holds a plain List of group_list Strings inside the DataBean, next to code and msg.
 * getGroup_list returns that list reference itself, or null if never set.
 */
package com.garvotia.user.bean;

import java.util.List;

public class RefereeGetGroup {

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

        private List<String> group_list;

        public List<String> getGroup_list() {
            return group_list;
        }
    }
}
