/*
 * Holds one person row built in code from four values, exposed through getters only.
 */
package com.garvotia.user.bean;

/**
 * 取票人：常用人员列表里的一行。
 */
public class QuPiaoRen {

    private int id;
    private String name;
    private String id_number;
    private String phone;

    /**
     * Sets all four fields once; no method changes them later, and any argument may be null since
     * nothing here checks it.
     */
    public QuPiaoRen(int id, String name, String id_number, String phone) {
        this.id = id;
        this.name = name;
        this.id_number = id_number;
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getId_number() {
        return id_number;
    }

    public String getPhone() {
        return phone;
    }
}
