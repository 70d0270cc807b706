/*
 * Holds a named entry with an id, a describe text, an int is_re and a list of
 * GetAreaV2.DataBean.SnowListBean items as a mutable, Serializable value.
 */
package com.garvotia.user.bean;

import java.io.Serializable;
import java.util.List;

public class FuWuQuYu implements Serializable {
    private int id;
    private String name;
    private String describe;
    private int is_re;
    private List<GetAreaV2.DataBean.SnowListBean> data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getIs_re() {
        return is_re;
    }

    public void setIs_re(int is_re) {
        this.is_re = is_re;
    }

    /**
     * The only constructor, so every instance is built with all five values; the data list is kept
     * by reference, so later changes to it show through getData.
     */
    public FuWuQuYu(int id, String name, String describe, int is_re, List<GetAreaV2.DataBean.SnowListBean> data) {
        this.id = id;
        this.name = name;
        this.describe = describe;
        this.is_re = is_re;
        this.data = data;
    }

    public List<GetAreaV2.DataBean.SnowListBean> getData() {
        return data;
    }

    public void setData(List<GetAreaV2.DataBean.SnowListBean> data) {
        this.data = data;
    }
}
