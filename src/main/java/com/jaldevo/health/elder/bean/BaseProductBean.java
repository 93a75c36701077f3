/*
 * Groups three lists, two of ClassfyBean and one of ProductBean, behind plain accessors. The
 * setters keep the list references they are given, so later changes to those lists show through
 * the getters.
 */
package com.jaldevo.health.elder.bean;

import java.util.List;

public class BaseProductBean {

    //产品分类
    private List<ClassfyBean> classfy;

    //产品子分类
    private List<ClassfyBean> sub_classfy;

    //广告产品
    private List<ProductBean> ads;

    public List<ClassfyBean> getClassfy() {
        return classfy;
    }

    public void setClassfy(List<ClassfyBean> classfy) {
        this.classfy = classfy;
    }

    public List<ClassfyBean> getSubClassfy() {
        return sub_classfy;
    }

    public void setSubClassfy(List<ClassfyBean> sub_classfy) {
        this.sub_classfy = sub_classfy;
    }

    public List<ProductBean> getAds() {
        return ads;
    }

    public void setAds(List<ProductBean> ads) {
        this.ads = ads;
    }

    /**
     * Builds the text from each list's own toString. A null list prints as null, and a filled one
     * prints its elements inside brackets.
     */
    @Override
    public String toString() {
        return "{" +
                "classfy=" + classfy +
                ", sub_classfy=" + sub_classfy +
                ", ads=" + ads +
                '}';
    }
}
