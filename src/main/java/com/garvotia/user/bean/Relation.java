/*
 * Holds one entry as a mutable, Serializable value: two sign_name strings, an input_type string, a
 * neirong string and a list of Field.DataBean.SonBean items. The constructor sets all five; each
 * setter replaces one field with no checks.
 */
package com.garvotia.user.bean;

import java.io.Serializable;
import java.util.List;

public class Relation implements Serializable {
    private String sign_name_chinese;
    private String sign_name_english;
    private String input_type;
    private String neirong;
    private List<Field.DataBean.SonBean> son;

    /**
     * Parameters follow field order with neirong fourth; the son list is kept by reference, so
     * changes made to it elsewhere show through getSon.
     */
    public Relation(String sign_name_chinese, String sign_name_english, String input_type,String neirong, List<Field.DataBean.SonBean> son) {
        this.sign_name_chinese = sign_name_chinese;
        this.sign_name_english = sign_name_english;
        this.input_type = input_type;
        this.neirong = neirong;
        this.son = son;
    }

    public List<Field.DataBean.SonBean> getSon() {
        return son;
    }

    public void setSon(List<Field.DataBean.SonBean> son) {
        this.son = son;
    }

    public String getSign_name_chinese() {
        return sign_name_chinese;
    }

    public void setSign_name_chinese(String sign_name_chinese) {
        this.sign_name_chinese = sign_name_chinese;
    }

    public String getSign_name_english() {
        return sign_name_english;
    }

    public void setSign_name_english(String sign_name_english) {
        this.sign_name_english = sign_name_english;
    }

    public String getInput_type() {
        return input_type;
    }

    public void setInput_type(String input_type) {
        this.input_type = input_type;
    }

    public String getNeirong() {
        return neirong;
    }

    public void setNeirong(String neirong) {
        this.neirong = neirong;
    }
}
