/*
 * Pairs a report date string with a boolean check_data flag, each read and written unchanged
 * through its own accessor pair.
 */
package com.jaldevo.health.elder.bean;

public class MonthlyBean {

    private boolean check_data;
    private String report_date;

    public boolean isCheckData() {
        return check_data;
    }

    public void setCheckData(boolean check_data) {
        this.check_data = check_data;
    }

    public String getReportDate() {
        return report_date;
    }

    public void setReportDate(String report_date) {
        this.report_date = report_date;
    }
}
