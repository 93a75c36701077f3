/*
 * Name-only view of a fourth-level area; the stored id has no getter.
 */
package com.jaldevo.jdaddressselector.model;

/**
 * 地址选择器的第四级地区
 */
public class Town {

    private long id;
    private String name;

    public Town(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
