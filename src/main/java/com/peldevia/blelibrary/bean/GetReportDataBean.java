/*
 * Plain holder for a report request's date and macId; both stay null until set.
 */
package com.peldevia.blelibrary.bean;

/**
 * Body of the day-report request.
 */
public class GetReportDataBean {
    private String date;
    private String macId;

    public String getDate() {
        return date;
    }

    public String getMacId() {
        return macId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }
}
