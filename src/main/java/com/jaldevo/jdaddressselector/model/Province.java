/*
 * Id and name of a second-level area; its id is what requests the cities beneath it.
 */
package com.jaldevo.jdaddressselector.model;

/**
 * 地址选择器的第二级地区
 */
public class Province {

    private long id;
    private String name;

    public Province(long id, String name) {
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
