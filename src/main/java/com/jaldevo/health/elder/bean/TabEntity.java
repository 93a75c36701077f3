/*
 * Adapts a title and two icon ids to CustomTabEntity. A tab bar can then ask each tab for its text
 * and for the icon matching its selected or unselected state.
 */
package com.jaldevo.health.elder.bean;

import com.jaldevo.library.widget.tablayout.listener.CustomTabEntity;

/**
 * 首页底部的tab
 */
public class TabEntity implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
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
