/*
 * Holds one record of a float value, an int status, a state string, a record time and day as
 * strings, three int counts and a manual-entry flag. Each field has pass-through accessors.
 * Nothing here derives the counts or the state from the value. Ints start at 0, the float at 0.0,
 * strings at null and the flag false.
 */
package com.jaldevo.health.elder.bean;

public class BsReportBean {
    private int id;

    //血糖值
    private float bs_value;

    //空腹标志
    private int status;

    //血糖值结果
    private String bs_state;

    //录入时间
    private String record_time;

    //日期
    private String day;

    //总次数
    private int count;

    //血糖正常次数
    private int normal_count;

    //血糖异常总次数
    private int abnormal_count;

    //是否是手动输入
    private boolean is_manual_entry;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The value is a float, so it keeps only float precision. A value set as 5.6f prints as
     * bs_value=5.6 in toString.
     */
    public float getBsValue() {
        return bs_value;
    }

    public void setBsValue(float bs_value) {
        this.bs_value = bs_value;
    }

    /**
     * status is a plain int, and no allowed range or set of codes is enforced here.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBsState() {
        return bs_state;
    }

    public void setBsState(String bs_state) {
        this.bs_state = bs_state;
    }

    public String getRecordTime() {
        return record_time;
    }

    public void setRecordTime(String record_time) {
        this.record_time = record_time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * count, normal_count and abnormal_count are set independently. Nothing checks that the last
     * two add up to the first.
     */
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

    /**
     * The getter is isManualEntry but the setter is setIsManualEntry, so JavaBeans-style tools
     * treat them as different properties.
     */
    public boolean isManualEntry() {
        return is_manual_entry;
    }

    public void setIsManualEntry(boolean is_manual_entry) {
        this.is_manual_entry = is_manual_entry;
    }

    /**
     * Prints every field except is_manual_entry and quotes the string fields. A null day appears
     * as day='null', and unset counts appear as 0.
     */
    @Override
    public String toString() {
        return "BsReportBean{" +
                "id=" + id +
                ", bs_value=" + bs_value +
                ", status=" + status +
                ", bs_state='" + bs_state + '\'' +
                ", record_time='" + record_time + '\'' +
                ", day='" + day + '\'' +
                ", count=" + count +
                ", normal_count=" + normal_count +
                ", abnormal_count=" + abnormal_count +
                '}';
    }
}
