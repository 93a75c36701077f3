/*
 * Id and name of a first-level area; AddressSelector passes its id to the provider to fetch the
 * second level.
 */
package com.jaldevo.jdaddressselector.model;

/**
 * 地址选择器的第一级地区 (AreaAddressProvider.provideCounties 给出)
 */
public class County {

    private long id;
    private String name;

    public County(long id, String name) {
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
