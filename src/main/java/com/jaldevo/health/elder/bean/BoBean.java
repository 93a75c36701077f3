/*
 * Stores one reading with an id, two int values, one double value, a manual-entry flag, a category
 * string and a record time string. Each field has a getter and setter that pass values straight
 * through with no range or format checks.
 */
package com.jaldevo.health.elder.bean;

public class BoBean {

    private int id;

    //血氧值
    private int bo_value;

    //皮温
    private double temp_value;

    //脉搏
    private int pulse_value;

    //是否为手动输入
    private boolean is_manual_entry;
    //种类
    private String category;

    //录入时间
    private String record_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBoValue() {
        return bo_value;
    }

    public void setBoValue(int bo_value) {
        this.bo_value = bo_value;
    }

    /**
     * This is the only double among the readings. The other two are ints, so fractional input is
     * kept only here.
     */
    public double getTempValue() {
        return temp_value;
    }

    public void setTempValue(double temp_value) {
        this.temp_value = temp_value;
    }

    public int getPulseValue() {
        return pulse_value;
    }

    public void setPulseValue(int pulse_value) {
        this.pulse_value = pulse_value;
    }

    /**
     * The getter is isManualEntry but the setter is setIsManualEntry, so JavaBeans-style tools
     * treat them as two different properties. The flag is false until it is set.
     */
    public boolean isManualEntry() {
        return is_manual_entry;
    }

    public void setIsManualEntry(boolean is_manual_entry) {
        this.is_manual_entry = is_manual_entry;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * The record time stays a String, so any parsing is left to callers.
     */
    public String getRecordTime() {
        return record_time;
    }

    public void setRecordTime(String record_time) {
        this.record_time = record_time;
    }
}
