/*
 * Holds a code, a message and a public list of DataBean entries whose public fields are read and
 * written directly.
 */
package com.garvotia.user.bean;

import java.util.List;

public class TbAreaBean {

    private int code;
    private String msg;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * isSelected is a boxed Boolean, so it starts null rather than false, and unboxing it
     * unchecked throws NullPointerException.
     */
    public static class DataBean {
        public int id;
        public String starting_place;
        public String icon;
        /** 本地选中状态，不来自接口 */
        public Boolean isSelected;
    }
}
