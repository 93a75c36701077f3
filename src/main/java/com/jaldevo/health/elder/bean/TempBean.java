/*
 * Holds one body temperature reading whose value is kept as the text it was set with, plus
 * category, manual-entry flag, status text and record time.
 */
package com.jaldevo.health.elder.bean;

/**
 * 体温bean
 */
public class TempBean {

    private int id;
    private String temp_value;
    private String category;
    private boolean is_manual_entry;

    private String temp_status;

    private String record_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Parses on every call: "36.5" returns 36.5f, a null value throws NullPointerException and
     * non-numeric text throws NumberFormatException.
     */
    public float getTempValue() {
        return Float.parseFloat(temp_value);
    }

    public void setTempValue(String temp_value) {
        this.temp_value = temp_value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isManualEntry() {
        return is_manual_entry;
    }

    public void setIsManualEntry(boolean is_manual_entry) {
        this.is_manual_entry = is_manual_entry;
    }


    public String getTempStatus() {
        return temp_status;
    }

    public void setTempStatus(String temp_status) {
        this.temp_status = temp_status;
    }

    public String getRecordTime() {
        return record_time;
    }

    public void setRecordTime(String record_time) {
        this.record_time = record_time;
    }
}
