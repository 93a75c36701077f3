/*
 * Maps each server endpoint constant to a path and builds its full URL by prefixing the base URL
 * held by LoggerType.
 */
package com.peldevia.blelibrary.config;

public enum HttpMethods {
    DEVICE_VERIFY("/api/device/verify"), DEVICE_LOG("/api/device/logger"), DEVICE_VERSION("/api/device/version/latest"),
    GET_REPORTDATA("/api/report/dayreport"),DEVICE_DATA("/api/device/data");
    private final String path;

    HttpMethods(String path1) {
        this.path = path1;
    }

    public String getValue() {
        return LoggerType.BASE_URL.getValue() + this.path;
    }

}
