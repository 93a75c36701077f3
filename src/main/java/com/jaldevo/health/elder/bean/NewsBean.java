/*
 * Read-only news article with image, remarks, body, source and publish time, plus read_count,
 * zan_count and is_zan.
 */
package com.jaldevo.health.elder.bean;

/**
 * 资讯
 */
public class NewsBean {

    private int id;
    private String name;
    private String image_url;
    private String remarks;
    private String content;
    private String source;
    private String publish_at;
    /**
     * The counters are primitive ints, so an unset value reads as 0. No method here changes them,
     * so showing a new count means building a fresh instance.
     */
    private int read_count;
    private int zan_count;
    private boolean is_zan;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getPublishAt() {
        return publish_at;
    }

    public int getReadCount() {
        return read_count;
    }

    public int getZanCount() {
        return zan_count;
    }

    public boolean isZan() {
        return is_zan;
    }
}
