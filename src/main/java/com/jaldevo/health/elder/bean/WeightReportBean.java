/*
 * Holds a weight record (weight, height, body composition values, state text, record time and
 * manual-entry flag) alongside summary figures: a record count split into normal and abnormal
 * counts, and average weight, BMI and fat rate with a second set of last_aver values. Most values
 * are passed through as set, but fat_rate is stored as text and converted to a double on read, and
 * bmi is a boxed Double that can be null. Several composition values, namely weight, bone,
 * moisture and muscle, are stored and returned as strings.
 */
package com.jaldevo.health.elder.bean;

import com.jaldevo.library.utils.StringUtils;

public class WeightReportBean {

    private int id;
    private String weight;
    private int height;
    /**
     * Kept as the received text; getFatRate converts it.
     */
    private String fat_rate;
    /**
     * Boxed, so an unset BMI is null rather than 0; a caller unboxing getBmi into a double gets
     * NullPointerException in that case.
     */
    private Double bmi;
    private String bone;
    private String moisture;
    private int heat;
    private String muscle;
    private int visceral_fat_rating;
    private String weight_state;
    private String record_time;
    private boolean is_manual_entry;

    /**
     * Summary counters for a group of records; no check here ties normal_count plus abnormal_count
     * to count.
     */
    private int count;

    private int normal_count;

    private int abnormal_count;

    private double aver_weight;

    private double aver_bmi;

    private double aver_fat_rate;

    /**
     * Mirror of the aver_* fields under a last_ prefix; this class only stores them and does no
     * comparison.
     */
    private double last_aver_weight;

    private double last_aver_bmi;

    private double last_aver_fat_rate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Weight stays a String, unlike fat rate, so callers parse it themselves when they need a
     * number.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Returns 0 when StringUtils.isEmpty reports the text empty, and otherwise parses it with
     * Double.valueOf: "22.4" gives 22.4, while non-numeric text throws NumberFormatException. The
     * Double result is unboxed so both branches yield a primitive double.
     */
    public double getFatRate() {
        return StringUtils.isEmpty(fat_rate) ? 0:Double.valueOf(fat_rate);
    }

    public void setFatRate(String fat_rate) {
        this.fat_rate = fat_rate;
    }

    public Double getBmi() {
        return bmi;
    }

    public void setBmi(Double bmi) {
        this.bmi = bmi;
    }

    public String getBone() {
        return bone;
    }

    public void setBone(String bone) {
        this.bone = bone;
    }

    public String getMoisture() {
        return moisture;
    }

    public void setMoisture(String moisture) {
        this.moisture = moisture;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public String getMuscle() {
        return muscle;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public int getVisceralFatRating() {
        return visceral_fat_rating;
    }

    public void setVisceralFatRating(int visceral_fat_rating) {
        this.visceral_fat_rating = visceral_fat_rating;
    }

    public String getWeightState() {
        return weight_state;
    }

    public void setWeightState(String weight_state) {
        this.weight_state = weight_state;
    }

    public String getRecordTime() {
        return record_time;
    }

    public void setRecordTime(String record_time) {
        this.record_time = record_time;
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

    public double getAverWeight() {
        return aver_weight;
    }

    public void setAverWeight(double aver_weight) {
        this.aver_weight = aver_weight;
    }

    public double getAverBmi() {
        return aver_bmi;
    }

    public void setAverBmi(double aver_bmi) {
        this.aver_bmi = aver_bmi;
    }

    public double getAverFatRate() {
        return aver_fat_rate;
    }

    public void setAverFatRate(double aver_fat_rate) {
        this.aver_fat_rate = aver_fat_rate;
    }

    public double getLastAverWeight() {
        return last_aver_weight;
    }

    public void setLastAverWeight(double last_aver_weight) {
        this.last_aver_weight = last_aver_weight;
    }

    public double getLastAverBmi() {
        return last_aver_bmi;
    }

    public void setLastAverBmi(double last_aver_bmi) {
        this.last_aver_bmi = last_aver_bmi;
    }

    public double getLastAverFatRate() {
        return last_aver_fat_rate;
    }

    public void setLastAverFatRate(double last_aver_fat_rate) {
        this.last_aver_fat_rate = last_aver_fat_rate;
    }

    public boolean isManualEntry() {
        return is_manual_entry;
    }

    public void setIsManualEntry(boolean is_manual_entry) {
        this.is_manual_entry = is_manual_entry;
    }
}
