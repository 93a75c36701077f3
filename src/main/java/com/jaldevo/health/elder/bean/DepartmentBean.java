/*
 * Department with name, image url and a numeric category code. Its sub-departments are plain name
 * strings rather than objects.
 */
package com.jaldevo.health.elder.bean;

import java.util.List;

/**
 * 科室
 */
public class DepartmentBean {

    private String name;
    private String image_url;
    private int category;
    private List<String> departments;  //子科室

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return image_url;
    }

    public int getCategory() {
        return category;
    }

    public List<String> getDepartments() {
        return departments;
    }
}
