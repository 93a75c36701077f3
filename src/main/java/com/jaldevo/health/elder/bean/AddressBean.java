/*
 * Holds one shipping address as the server sends it: who receives it, their phone, the region, the
 * street address and a default flag. Being Serializable lets it travel in an Intent or a Bundle.
 */
package com.jaldevo.health.elder.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressBean implements Serializable {

    private int id;
    private String name;
    private String phone;
    private String area;  //省市区
    private String address;  //详细地址
    /**
     * The snake_case name matches the response key; the getter exposes it as getIsDefault.
     */
    private int is_default;  //1:默认地址

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return is_default;
    }
}
