/*
 * Second-level disease entry for an expandable list, with id, name and url. getItemType returns 1,
 * which sets it apart from ParentBean's 0, so the multi-type adapter can choose a separate row
 * layout for it.
 */
package com.jaldevo.health.elder.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 疾病分类列表的二级项
 */
public class ChildrenBean implements MultiItemEntity {

    private int disease_id;
    private String disease_name;
    private String url;

    public int getDiseaseId() {
        return disease_id;
    }

    public String getDiseaseName() {
        return disease_name;
    }

    public String getUrl() {
        return url;
    }

    public ChildrenBean(int disease_id, String disease_name, String url) {
        this.disease_id = disease_id;
        this.disease_name = disease_name;
        this.url = url;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
