/*
 * Holds a code and a list of CateBean objects, both read through getters.
 */
package com.garvotia.user.bean;

import java.util.List;

public class CateResultBean {

    private int code;
    private List<CateBean> data;

    public int getCode() {
        return code;
    }

    public List<CateBean> getData() {
        return data;
    }
}
