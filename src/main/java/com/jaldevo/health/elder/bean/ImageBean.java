/*
 * Serializable image with a full url and a thumbnail url. The constructor sets only the full url,
 * so getImageUrlThumb returns null for images built that way.
 */
package com.jaldevo.health.elder.bean;

import java.io.Serializable;

/**
 * 图片; 本地选的图片只有路径
 */
public class ImageBean implements Serializable {

    private String image_url;
    private String image_url_thumb;

    public String getImageUrl() {
        return image_url;
    }

    public String getImageUrlThumb() {
        return image_url_thumb;
    }

    public ImageBean(String image_url) {
        this.image_url = image_url;
    }
}
