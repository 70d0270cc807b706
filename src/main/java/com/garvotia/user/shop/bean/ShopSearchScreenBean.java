/*
 * One selectable filter option: a fixed id and title plus a selected flag that can change.
 */
package com.garvotia.user.shop.bean;

/**
 * 商城搜索的筛选项（排序、计价、人群、分类），select 记选中状态。
 */
public class ShopSearchScreenBean {

    private int id;
    private String title;
    private boolean select;

    public ShopSearchScreenBean(int id, String title, boolean select) {
        this.id = id;
        this.title = title;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * The only setter, so id and title cannot change after construction.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
