/*
 * Id and name of a third-level area; its id is what requests the towns beneath it.
 */
package com.jaldevo.jdaddressselector.model;

/**
 * 地址选择器的第三级地区
 */
public class City {

    private long id;
    private String name;

    public City(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
