/*
 * A plain holder for five values with matching getters and setters. Nothing is checked or
 * converted, so the ints start at 0 and the strings at null until they are set.
 */
package com.jaldevo.health.elder.bean;

public class AppraiseBean {

    private int id;

    private String survey_content;

    /**
     * The time stays a String, so any parsing or formatting has to happen outside this class.
     */
    private String appraise_at;

    private int service;

    private int entirety;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSurveyContent() {
        return survey_content;
    }

    public void setSurveyContent(String survey_content) {
        this.survey_content = survey_content;
    }

    public String getAppraiseAt() {
        return appraise_at;
    }

    public void setAppraiseAt(String appraise_at) {
        this.appraise_at = appraise_at;
    }

    public int getService() {
        return service;
    }

    public void setService(int service) {
        this.service = service;
    }

    public int getEntirety() {
        return entirety;
    }

    public void setEntirety(int entirety) {
        this.entirety = entirety;
    }
}
