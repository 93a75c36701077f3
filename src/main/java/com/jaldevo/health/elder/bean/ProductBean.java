/*
 * Read-only product with two images, a tag list, price and retail price, specification, vendor and
 * a purchase count.
 */
package com.jaldevo.health.elder.bean;

import java.util.List;

/**
 * 商品
 */
public class ProductBean {

    private int id;
    private String name;
    private String image_url;
    private String ad_image_url;
    private List<String> lable;  //标签
    /**
     * price and retail_price are strings, so comparing or summing them needs parsing, and nothing
     * here relates one to the other.
     */
    private String price;
    private String retail_price;
    private String specification;
    private String vendor;
    private int number;  //购买数量

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getAdImageUrl() {
        return ad_image_url;
    }

    public List<String> getLable() {
        return lable;
    }

    public String getPrice() {
        return price;
    }

    public String getRetailPrice() {
        return retail_price;
    }

    public String getSpecification() {
        return specification;
    }

    public String getVendor() {
        return vendor;
    }

    public int getNumber() {
        return number;
    }
}
