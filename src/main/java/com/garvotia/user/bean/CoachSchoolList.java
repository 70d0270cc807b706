/*
 * Returns categories as plain strings in data.cate_list, unlike CoachCateList, where each
 * cate_list entry is an object with an id and level names.
 */
package com.garvotia.user.bean;

import java.util.List;

public class CoachSchoolList {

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

        private List<String> cate_list;

        public List<String> getCate_list() {
            return cate_list;
        }
    }
}
