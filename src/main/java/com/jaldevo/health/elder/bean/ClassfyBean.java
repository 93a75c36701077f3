/*
 * Product category with an id, name, image url, numeric category code and its products. It has no
 * setters or constructor, so only code that writes private fields directly can fill it.
 */
package com.jaldevo.health.elder.bean;

import java.util.List;

/**
 * 商品分类
 */
public class ClassfyBean {

    private int id;
    private String name;
    private String image_url;
    private int category;
    private List<ProductBean> products;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return image_url;
    }

    public int getCategory() {
        return category;
    }

    public List<ProductBean> getProducts() {
        return products;
    }
}
