/*
 * Holds a category entry with a name, an int id and several String attributes, read through
 * getters.
 */
package com.garvotia.user.bean;

public class CateBean {

    private String name;
    private String cate_id;
    private String cate_name;
    private String type;
    private int id;
    private String navTitle;

    /**
     * Sets only id and name; cate_id, cate_name, type and navTitle stay null after this
     * constructor.
     */
    public CateBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getNavTitle() {
        return navTitle;
    }
}
