/*
 * Supplies a tab's title and its selected and unselected icon ids through the CustomTabEntity
 * interface.
 */
package com.garvotia.user.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签栏的一项：标题，底部导航时另带选中/未选中图标。
 */
public class TabMessageBean implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    /**
     * Title-only tabs leave both icon fields unset, so both icon getters return 0, which is never
     * a valid Android resource id.
     */
    public TabMessageBean(String title) {
        this.title = title;
    }

    public TabMessageBean(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
