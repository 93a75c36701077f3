/*
 * Holds one result record: an id, an integer category, three text fields, five float part scores,
 * a float total, an int full mark, three suggestion texts and a check time string. The accessors
 * only store and return values. Nothing here derives total_score from the part scores, so it holds
 * whatever its setter last received. Fields keep snake_case names while the accessors use
 * camelCase, so a rename has to touch both by hand.
 */
package com.jaldevo.health.elder.bean;

public class AssessmentBean {

    private int id;

    private int category;

    private String content;

    private String result;

    private String comment;

    private float sleep_score;

    private float sport_score;

    private float daily_life_score;

    private float dietary_score;

    private float psychological_score;

    private float total_score;

    /**
     * This is the only int among the score fields. It stays 0 until it is set, like every numeric
     * field here.
     */
    private int full_marks;

    private String sport_suggest;

    private String dietary_suggest;

    private String psychological_suggest;

    /**
     * The check time is stored as a String, so no date format is enforced.
     */
    private String check_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public float getSleepScore() {
        return sleep_score;
    }

    public void setSleepScore(float sleep_score) {
        this.sleep_score = sleep_score;
    }

    public float getSportScore() {
        return sport_score;
    }

    public void setSportScore(float sport_score) {
        this.sport_score = sport_score;
    }

    /**
     * The ADL accessors read and write daily_life_score. The accessor name shares no word with the
     * field name, so search for both when renaming.
     */
    public float getADLScore() {
        return daily_life_score;
    }

    public void setADLScore(float daily_life_score) {
        this.daily_life_score = daily_life_score;
    }

    public float getDietaryScore() {
        return dietary_score;
    }

    public void setDietaryScore(float dietary_score) {
        this.dietary_score = dietary_score;
    }

    public float getPsychologicalScore() {
        return psychological_score;
    }

    public void setPsychologicalScore(float psychological_score) {
        this.psychological_score = psychological_score;
    }

    /**
     * total_score is set independently. Setting the part scores to 10, 20, 30, 40 and 50 leaves it
     * at 0 until setTotalScore is called.
     */
    public float getTotalScore() {
        return total_score;
    }

    public void setTotalScore(float total_score) {
        this.total_score = total_score;
    }

    /**
     * Scores are floats and full_marks is an int. Comparing or dividing them promotes the int to
     * float in Java.
     */
    public int getFullMarks() {
        return full_marks;
    }

    public void setFullMarks(int full_marks) {
        this.full_marks = full_marks;
    }

    public String getSportSuggest() {
        return sport_suggest;
    }

    public void setSportSuggest(String sport_suggest) {
        this.sport_suggest = sport_suggest;
    }

    public String getDietarySuggest() {
        return dietary_suggest;
    }

    public void setDietarySuggest(String dietary_suggest) {
        this.dietary_suggest = dietary_suggest;
    }

    public String getPsychologicalSuggest() {
        return psychological_suggest;
    }

    public void setPsychologicalSuggest(String psychological_suggest) {
        this.psychological_suggest = psychological_suggest;
    }

    public String getCheckTime() {
        return check_time;
    }

    public void setCheckTime(String check_time) {
        this.check_time = check_time;
    }
}
