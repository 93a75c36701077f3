/*
 * Carries one daily record as plain values: three int readings, three state strings, a
 * manual-entry flag, and a record time and report date as strings. It also holds max/min,
 * low/height/aver and count fields, and a nested list of the same type. Nothing in the class
 * computes one field from another. Each value is only what its setter last received, with ints at
 * 0, strings at null and the flag false until set.
 */
package com.jaldevo.health.elder.bean;

import java.util.ArrayList;

/**
 * 日报告
 */
public class BpDayReportBean {

    /**
     * All int fields here accept any value with no range check, so a zero or negative reading is
     * stored as given.
     */
    private int id;

    //低压
    private int dp_value;

    //高压
    private int sp_value;

    //脉搏
    private int pulse;

    //高压结果
    private String sbp_state;

    //低压结果
    private String dbp_state;

    //脉搏结果
    private String pulse_state;

    //是否手动输入
    private boolean is_manual_entry;

    //录入时间
    private String record_time;

    //日期
    private String report_date;

    //最大低压
    private int max_dbp;

    //最小低压
    private int min_dbp;

    //最大高压
    private int max_sbp;

    //最小高压
    private int min_sbp;

    //最大脉搏
    private int max_pulse;

    //最小脉搏
    private int min_pulse;

    //血压总次数
    private int totla;

    /**
     * count is separate from totla. Nothing here links the two, or ties normal_count plus
     * abnormal_count to either of them.
     */
    private int count;

    //血压正常次数
    private int normal_count;

    //血压异常总次数
    private int abnormal_count;

    //高压最低结果
    private int low_sbp;

    //低压最低结果
    private int low_dbp;

    //脉搏最低结果
    private int low_pulse;

    //高压最高结果
    private int height_sbp;

    //低压最高结果
    private int height_dbp;

    //脉搏最高结果
    private int height_pulse;

    //高压平均结果
    private int aver_sbp;

    //低压平均结果
    private int aver_dbp;

    //脉搏平均结果
    private int aver_pulse;

    /**
     * A list of this same type, so one instance can carry others. The getter returns the stored
     * reference, and the field is null until set.
     */
    private ArrayList<BpDayReportBean> bp_reports;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The three single readings are plain ints. Setting them does not update any max, min, low,
     * height or aver field.
     */
    public int getDpValue() {
        return dp_value;
    }

    public void setDpValue(int dp_value) {
        this.dp_value = dp_value;
    }

    public int getSpValue() {
        return sp_value;
    }

    public void setSpValue(int sp_value) {
        this.sp_value = sp_value;
    }

    public int getPulse() {
        return pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    /**
     * The state fields are free-form Strings. Nothing here limits them to a fixed set of values.
     */
    public String getSbpState() {
        return sbp_state;
    }

    public void setSbpState(String sbp_state) {
        this.sbp_state = sbp_state;
    }

    public String getDbpState() {
        return dbp_state;
    }

    public void setDbpState(String dbp_state) {
        this.dbp_state = dbp_state;
    }

    public String getPulseState() {
        return pulse_state;
    }

    public void setPulseState(String pulse_state) {
        this.pulse_state = pulse_state;
    }

    public String getRecordTime() {
        return record_time;
    }

    public void setRecordTime(String record_time) {
        this.record_time = record_time;
    }

    /**
     * The getter is isManualEntry and the setter is setIsManualEntry, so JavaBeans-style tools
     * pair them as different properties.
     */
    public boolean isManualEntry() {
        return is_manual_entry;
    }

    public void setIsManualEntry(boolean is_manual_entry) {
        this.is_manual_entry = is_manual_entry;
    }

    /**
     * Callers must use the accessor names exactly as spelled, getTotla and setTotla, which follow
     * the field name.
     */
    public int getTotla() {
        return totla;
    }

    public void setTotla(int totla) {
        this.totla = totla;
    }

    /**
     * The max_/min_ fields and the low_/height_ fields are separate slots. Setting one group
     * leaves the other at 0.
     */
    public int getMaxDbp() {
        return max_dbp;
    }

    public void setMaxDbp(int max_dbp) {
        this.max_dbp = max_dbp;
    }

    public int getMinDbp() {
        return min_dbp;
    }

    public void setMinDbp(int min_dbp) {
        this.min_dbp = min_dbp;
    }

    public int getMaxSbp() {
        return max_sbp;
    }

    public void setMaxSbp(int max_sbp) {
        this.max_sbp = max_sbp;
    }

    public int getMinSbp() {
        return min_sbp;
    }

    public void setMinSbp(int min_sbp) {
        this.min_sbp = min_sbp;
    }

    public int getMaxPulse() {
        return max_pulse;
    }

    public void setMaxPulse(int max_pulse) {
        this.max_pulse = max_pulse;
    }

    public int getMinPulse() {
        return min_pulse;
    }

    public void setMinPulse(int min_pulse) {
        this.min_pulse = min_pulse;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNormalCount() {
        return normal_count;
    }

    public void setNormalCount(int normal_count) {
        this.normal_count = normal_count;
    }

    public int getAbnormalCount() {
        return abnormal_count;
    }

    public void setAbnormalCount(int abnormal_count) {
        this.abnormal_count = abnormal_count;
    }

    public int getLowSbp() {
        return low_sbp;
    }

    public void setLowSbp(int low_sbp) {
        this.low_sbp = low_sbp;
    }

    /**
     * report_date is a separate String from record_time, and nothing keeps the two consistent.
     */
    public String getReportDate() {
        return report_date;
    }

    public void setReportDate(String report_date) {
        this.report_date = report_date;
    }

    public int getLowDbp() {
        return low_dbp;
    }

    public void setLowDbp(int low_dbp) {
        this.low_dbp = low_dbp;
    }

    public int getLowPulse() {
        return low_pulse;
    }

    public void setLowPulse(int low_pulse) {
        this.low_pulse = low_pulse;
    }

    public int getHeightSbp() {
        return height_sbp;
    }

    public void setHeightSbp(int height_sbp) {
        this.height_sbp = height_sbp;
    }

    public int getHeightDbp() {
        return height_dbp;
    }

    /**
     * The setter is named setHeighDbp while the getter is getHeightDbp. JavaBeans-style tools see
     * these as two properties, and calls must use the exact names.
     */
    public void setHeighDbp(int height_dbp) {
        this.height_dbp = height_dbp;
    }

    public int getHeightPulse() {
        return height_pulse;
    }

    public void setHeightPulse(int height_pulse) {
        this.height_pulse = height_pulse;
    }

    /**
     * Averages are ints, so a fractional average has to be converted before it is stored. For
     * example, 121.6 cast to int becomes 121.
     */
    public int getAverSbp() {
        return aver_sbp;
    }

    public void setAverSbp(int aver_sbp) {
        this.aver_sbp = aver_sbp;
    }

    public int getAverDbp() {
        return aver_dbp;
    }

    public void setAverDbp(int aver_dbp) {
        this.aver_dbp = aver_dbp;
    }

    public int getAverPulse() {
        return aver_pulse;
    }

    public void setAverPulse(int aver_pulse) {
        this.aver_pulse = aver_pulse;
    }

    public ArrayList<BpDayReportBean> getBpReports() {
        return bp_reports;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show up in getBpReports.
     */
    public void setBpReports(ArrayList<BpDayReportBean> bp_reports) {
        this.bp_reports = bp_reports;
    }
}
