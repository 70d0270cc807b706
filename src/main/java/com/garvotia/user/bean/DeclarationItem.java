/*
 * Holds one form field's data as a mutable, Serializable value: an int id, four filed_ strings, a
 * list of EventFieldList.DataBean.ListBean.SonBean children and two int values, is_must and
 * is_more. The single constructor sets every field at once and each setter replaces one field,
 * with no checks, copying or defaults, so the object keeps whatever it is given.
 */
package com.garvotia.user.bean;

import java.io.Serializable;
import java.util.List;

public class DeclarationItem implements Serializable {
    private int id;
    private String filed_name;
    private String filed_value;
    private String filed_type;
    private String filed_content;
    /**
     * Stored by reference from the constructor or setSon; serializing the item needs this list and
     * its elements to be serializable, which nothing here checks.
     */
    private List<EventFieldList.DataBean.ListBean.SonBean> son;
    /**
     * is_must and is_more are plain ints; this class gives their values no meaning and accepts any
     * int.
     */
    private int is_must;
    private int is_more;

    public DeclarationItem(int id, String filed_name, String filed_value, String filed_type, String filed_content, List<EventFieldList.DataBean.ListBean.SonBean> son, int is_must, int is_more) {
        this.id = id;
        this.filed_name = filed_name;
        this.filed_value = filed_value;
        this.filed_type = filed_type;
        this.filed_content = filed_content;
        this.son = son;
        this.is_must = is_must;
        this.is_more = is_more;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFiled_name() {
        return filed_name;
    }

    public void setFiled_name(String filed_name) {
        this.filed_name = filed_name;
    }

    public String getFiled_value() {
        return filed_value;
    }

    public void setFiled_value(String filed_value) {
        this.filed_value = filed_value;
    }

    public String getFiled_type() {
        return filed_type;
    }

    public void setFiled_type(String filed_type) {
        this.filed_type = filed_type;
    }

    public String getFiled_content() {
        return filed_content;
    }

    public void setFiled_content(String filed_content) {
        this.filed_content = filed_content;
    }

    public List<EventFieldList.DataBean.ListBean.SonBean> getSon() {
        return son;
    }

    public void setSon(List<EventFieldList.DataBean.ListBean.SonBean> son) {
        this.son = son;
    }

    public int getIs_must() {
        return is_must;
    }

    public void setIs_must(int is_must) {
        this.is_must = is_must;
    }

    public int getIs_more() {
        return is_more;
    }

    public void setIs_more(int is_more) {
        this.is_more = is_more;
    }
}
