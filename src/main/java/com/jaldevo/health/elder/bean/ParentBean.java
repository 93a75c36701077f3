/*
 * Top-level disease entry for an expandable list. AbstractExpandableItem keeps its ChildrenBean
 * sub-items and its expanded state, and getItemType returns 0 to tell it apart from the children's
 * 1.
 */
package com.jaldevo.health.elder.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 疾病分类列表的一级项, 展开后显示它的ChildrenBean
 */
public class ParentBean extends AbstractExpandableItem<ChildrenBean> implements MultiItemEntity {

    private String category;
    private String url;

    public ParentBean(String category, String url) {
        this.category = category;
        this.url = url;
    }

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
