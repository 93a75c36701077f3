/*
 * Health device record with catalog details and binding state. Only name and mac_address can
 * change after creation. It is Serializable, so a whole instance can be written by Java
 * serialization, for example into an Android Bundle.
 */
package com.jaldevo.health.elder.bean;

import java.io.Serializable;

/**
 * 健康设备
 */
public class EquipBean implements Serializable {

    private int id;
    private String name;
    private String content;
    private String image_url;
    private String breed;  //设备品种
    /**
     * mac_addr and mac_address are separate fields with separate getters. Only mac_address has a
     * setter, so an updated address reads back only through getMacAddress.
     */
    private String mac_addr;
    private String mac_address;
    private int bind_status;  //0未绑定，1已绑定
    private String bind_number;
    private String connect_at;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getBreed() {
        return breed;
    }

    public String getMacAddr() {
        return mac_addr;
    }

    public String getMacAddress() {
        return mac_address;
    }

    public void setMacAddress(String macAddress) {
        this.mac_address = macAddress;
    }

    public int getBindStatus() {
        return bind_status;
    }

    public String getBindNumber() {
        return bind_number;
    }

    public String getConnectAt() {
        return connect_at;
    }
}
