/*
 * greenDAO entity that stores one search keyword. The id is a boxed Long so it can stay null until
 * greenDAO assigns it on insert.
 */
package com.jaldevo.health.elder.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史的一个关键字, 存在表KEYWORDS_BEAN里
 */
@Entity
public class KeywordsBean {

    /**
     * Leave id null for new rows, as the one-argument constructor does; autoincrement then lets
     * the database assign the next key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String keywords;

    public KeywordsBean(Long id, String keywords) {
        this.id = id;
        this.keywords = keywords;
    }

    public KeywordsBean(String keywords) {
        this.keywords = keywords;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
