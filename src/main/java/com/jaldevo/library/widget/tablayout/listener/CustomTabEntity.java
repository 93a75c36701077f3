/*
 * One tab's title, plus the drawables CommonTabLayout shows when it is selected and when it is
 * not.
 */
package com.jaldevo.library.widget.tablayout.listener;

import android.support.annotation.DrawableRes;

/**
 * CommonTabLayout的一个标签：标题和选中、未选中时的图标
 */
public interface CustomTabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
