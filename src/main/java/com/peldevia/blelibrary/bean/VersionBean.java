package com.peldevia.blelibrary.bean;

/**
 * Body of the verify and latest-version requests: the device's MAC id.
 */
public class VersionBean {
    private String macId;

    public VersionBean(String macId) {
        this.macId = macId;
    }

    public String getMacId() {
        return macId;
    }
}
