/*
 * Pairs the text of one list entry with the callback run when that entry is picked; both are fixed
 * at construction.
 */
package com.jaldevo.library;

/**
 * NormalDialog列表里的一项：文字和点击回调
 */
public class SelectorItem {

    private final String title;
    private final OnItemClickListener itemClickListener;

    public SelectorItem(String title, OnItemClickListener itemClickListener) {
        this.title = title;
        this.itemClickListener = itemClickListener;
    }

    public String getTitle() {
        return title;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * @param index 从1开始的位置
         */
        void onItemClick(int index);
    }
}
