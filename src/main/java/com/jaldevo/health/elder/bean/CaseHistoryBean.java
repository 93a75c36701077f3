/*
 * Case-history record holding its id, title, date and image list, none of which have setters; only
 * the checked flag can change, and it starts false on each new instance.
 */
package com.jaldevo.health.elder.bean;

import java.util.List;

/**
 * 病历
 */
public class CaseHistoryBean {

    private int id;
    private String title;
    private String history_date;
    private List<ImageBean> images;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHistoryDate() {
        return history_date;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    /**
     * 编辑模式下是否选中, 不来自接口
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    /**
     * This is the only mutator in the class, so the list UI can toggle a record's selection
     * without touching its data.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
