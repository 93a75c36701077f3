/*
 * Holds fixed string values for sync log events and Y/N flags, plus a base URL read from the
 * vendor.url system property with a built-in default.
 */
package com.peldevia.blelibrary.config;

public enum LoggerType {
    ALPHA("ALPHA"), CLEAR("CLEAR"), START_SYNC("START_SYNC"), STOP_SYNC("STOP_SYNC"),
    BASE_URL(System.getProperty("vendor.url", "https://api.vendor.example")),
    Y("Y"),
    N("N");
    private final String value;
    LoggerType(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }

}
