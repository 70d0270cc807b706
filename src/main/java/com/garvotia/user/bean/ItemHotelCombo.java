/*
 * Selectable list entry whose id and name are fixed by the only constructor, while select can be
 * changed later through setSelect.
 */
package com.garvotia.user.bean;

public class ItemHotelCombo {

    private boolean select;
    private int id;
    private String name;

    public ItemHotelCombo(int id, String name, boolean select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
