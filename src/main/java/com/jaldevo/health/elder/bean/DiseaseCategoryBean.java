/*
 * The diseases list nests the same type, so each entry leaves the other level's fields at null or
 * 0. Readers must pick the getters that match an entry's level.
 */
package com.jaldevo.health.elder.bean;

import java.util.List;

/**
 * 疾病分类, 读自assets的test.json: 一级分类有category和diseases, 二级有disease_id和disease_name
 */
public class DiseaseCategoryBean {

    private String category;
    private String url;
    private List<DiseaseCategoryBean> diseases;
    private int disease_id;
    private String disease_name;

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }

    public List<DiseaseCategoryBean> getDiseases() {
        return diseases;
    }

    public int getDiseaseId() {
        return disease_id;
    }

    public String getDiseaseName() {
        return disease_name;
    }
}
