/*
 * Pairs an integer result code with a list of SaishiListBean entries; neither field has a setter.
 */
package com.garvotia.user.bean;

import java.util.List;

public class SaishiListResultBean {

    private int code;
    private List<SaishiListBean> data;

    public int getCode() {
        return code;
    }

    public List<SaishiListBean> getData() {
        return data;
    }
}
