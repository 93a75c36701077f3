/*
 * CommonTabLayout calls this after a tab click; position is the clicked tab's index.
 */
package com.jaldevo.library.widget.tablayout.listener;

public interface OnTabSelectListener {

    /**
     * 切换到另一个标签
     */
    void onTabSelect(int position);

    /**
     * 再次点击当前标签
     */
    void onTabReselect(int position);
}
