/*
 * Carries one night's sleep report as fields that mirror the report's snake_case keys, together
 * with two nested lists: timed breath, heart and activity samples, and sleep tags. Durations and
 * rates are stored as plain ints, but several getters return display text instead of the number:
 * durations go through StringUtils.formatDuration, clock times through DateUtils.formatDate, and
 * percentages get "%" appended. Where both forms are needed a second getter returns the raw int,
 * but avg_breath, avg_heart and the double percentages have only the text form. The two nested
 * bean types are inner, non-static classes, so their instances belong to an enclosing report.
 */
package com.jaldevo.health.elder.bean;

import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.utils.DateUtils;

import java.util.ArrayList;

public class SleepReportBean {
    /**
     * 报告id
     */
    private int id;
    /**
     * 报告编码
     */
    private String report_code;
    /**
     * 报告日期
     */
    private String report_date;
    /**
     * 总睡眠时间
     */
    private int total_sleep;
    /**
     * 睡眠得分
     */
    private int sleep_score;
    /**
     * 体位变动值
     */
    private int body_move_value;
    /**
     * 平均呼吸率
     */
    private int avg_breath;
    /**
     * 平均心跳率
     */
    private int avg_heart;
    /**
     * 深睡时间
     */
    private int deep_sleep;
    /**
     * 深睡占比
     */
    private int deep_sleep_rate;
    /**
     * 浅睡时间
     */
    private int light_sleep;
    /**
     * 浅睡占比
     */
    private int light_sleep_rate;
    /**
     * 入睡时间
     */
    private int begin_sleep;
    /**
     * 入睡占比
     */
    private int begin_sleep_rate;
    /**
     * 清醒时间
     */
    private int wakeup_sleep;
    /**
     * 清醒占比
     */
    private int wakeup_sleep_rate;
    /**
     * 离床时间
     */
    private int leave_sleep;
    /**
     * 离床占比
     */
    private int leave_sleep_rate;
    /**
     * 睡觉时间
     */
    private String sleep_at;
    /**
     * 起床时间
     */
    private String wakeup_at;
    /**
     * MAC地址
     */
    private String mac_addr;

    /**
     * 夜间呼吸率过高天数
     */
    private int alpha_count_days;

    /**
     * 夜间呼吸率状态
     */
    private int alpha_status;

    /**
     * 	呼吸率差异。即浮动的百分比
     */
    private double breath_differ;

    /**
     * 最大呼吸率
     */
    private int breath_max;
    /**
     * 最小呼吸率
     */
    private int breath_min;
    /**
     * 深睡效率百分比
     */
    private double deep_effi_pro;
    /**
     * 打败用户百分比
     */
    private double defeat_percent;
    /**
     * 心率差异 即浮动百分比
     */
    private double heart_differ;
    /**
     * 最大心率
     */
    private int heart_max;
    /**
     * 最小心率
     */
    private int heart_min;
    /**
     * 报告是否显示
     */
    private int display;

    /**
     * C端建议
     */
    private String c_suggest;
    /**
     * TC端建议
     */
    private String tc_suggest;

    /**
     * E端建议
     */
    private String e_suggest;

    /**
     * J端建议
     */
    private String j_suggest;


    /**
     * Time series of breath and heart values with an activity type per point; it is read and
     * written through getReportData and setReportData and stays null when never set.
     */
    private ArrayList<ReportActivityBean> report_activities;

    /**
     * Tags attached to the report, each carrying a code and its own display flag.
     */
    private ArrayList<SleepTagBean> sleep_tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReportCode() {
        return report_code;
    }

    public void setReportCode(String report_code) {
        this.report_code = report_code;
    }

    public String getReportDate() {
        return report_date;
    }

    public void setReportDate(String report_date) {
        this.report_date = report_date;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    /**
     * Text form of total_sleep produced by StringUtils.formatDuration; getTotalSleep below returns
     * the same value as a raw int for arithmetic.
     */
    public String getTotalSleepTime() {
        return StringUtils.formatDuration(total_sleep);
    }

    public int getTotalSleep() {
        return total_sleep;
    }

    public void setTotalSleep(int total_sleep) {
        this.total_sleep = total_sleep;
    }

    public int getSleepScore() {
        return sleep_score;
    }

    public void setSleepScore(int sleep_score) {
        this.sleep_score = sleep_score;
    }

    public int getBodyMoveValue() {
        return body_move_value;
    }

    public void setBodyMoveValue(int body_move_value) {
        this.body_move_value = body_move_value;
    }

    /**
     * Returns a labelled string, not the number: for avg_breath 16 the result is "平均呼吸率 16 bpm".
     * No getter exposes the bare int.
     */
    public String getAvgBreath() {
        return "平均呼吸率 " + avg_breath + " bpm";
    }

    public void setAvgBreath(int avg_breath) {
        this.avg_breath = avg_breath;
    }

    /**
     * Same labelled form as getAvgBreath; avg_heart 62 gives "平均心率 62 bpm".
     */
    public String getAvgHeart() {
        return "平均心率 " + avg_heart + " bpm";
    }

    public void setAvgHeart(int avg_heart) {
        this.avg_heart = avg_heart;
    }

    public String getDeepSleepTime() {
        return StringUtils.formatDuration(deep_sleep);
    }

    /**
     * Raw int behind getDeepSleepTime; the light, begin and wakeup durations follow the same pair
     * of a formatted ...Time getter and a raw getter.
     */
    public int getDeepSleep() {
        return deep_sleep;
    }

    public void setDeepSleep(int deep_sleep) {
        this.deep_sleep = deep_sleep;
    }

    /**
     * Integer percentage rendered as text with a percent sign, so 35 becomes "35%"; the light,
     * begin, wakeup and leave rates use the same pattern.
     */
    public String getDeepSleepRate() {
        return (deep_sleep_rate + "%");
    }

    public void setDeepSleepRate(int deep_sleep_rate) {
        this.deep_sleep_rate = deep_sleep_rate;
    }

    public String getLightSleepTime() {
        return StringUtils.formatDuration(light_sleep);
    }

    public int getLightSleep() {
        return light_sleep;
    }

    public void setLightSleep(int light_sleep) {
        this.light_sleep = light_sleep;
    }

    public String getLightSleepRate() {
        return (light_sleep_rate + "%");
    }

    public void setLightSleepRate(int light_sleep_rate) {
        this.light_sleep_rate = light_sleep_rate;
    }

    public String getBeginSleepTime() {
        return StringUtils.formatDuration(begin_sleep);
    }

    public int getBeginSleep() {
        return begin_sleep;
    }

    public void setBeginSleep(int begin_sleep) {
        this.begin_sleep = begin_sleep;
    }

    public String getBeginSleepRate() {
        return (begin_sleep_rate + "%");
    }

    public void setBeginSleepRate(int begin_sleep_rate) {
        this.begin_sleep_rate = begin_sleep_rate;
    }

    public String getWakeupSleepTime() {
        return StringUtils.formatDuration(wakeup_sleep);
    }

    public int getWakeupSleep() {
        return wakeup_sleep;
    }

    public void setWakeupSleep(int wakeup_sleep) {
        this.wakeup_sleep = wakeup_sleep;
    }

    public String getWakeupSleepRate() {
        return (wakeup_sleep_rate + "%");
    }

    public void setWakeupSleepRate(int wakeup_sleep_rate) {
        this.wakeup_sleep_rate = wakeup_sleep_rate;
    }

    /**
     * Unlike the other duration pairs, this ...Time getter returns the raw leave_sleep int, while
     * getLeaveSleep returns the formatted text.
     */
    public int getLeaveSleepTime() {
        return leave_sleep;
    }

    public String getLeaveSleep() {
        return StringUtils.formatDuration(leave_sleep);
    }

    public void setLeaveSleep(int leave_sleep) {
        this.leave_sleep = leave_sleep;
    }

    public String getLeaveSleepRate() {
        return (leave_sleep_rate + "%");
    }

    public void setLeaveSleepRate(int leave_sleep_rate) {
        this.leave_sleep_rate = leave_sleep_rate;
    }

    /**
     * Passes sleep_at and the pattern "HH:mm" to DateUtils.formatDate, so callers get only hour
     * and minute; getSleepAt returns the stored string unchanged.
     */
    public String getSleepTime() {
        return DateUtils.formatDate(sleep_at, "HH:mm");
    }

    public String getSleepAt() {
        return sleep_at;
    }

    public void setSleepAt(String sleep_at) {
        this.sleep_at = sleep_at;
    }

    /**
     * Same HH:mm formatting as getSleepTime, applied to wakeup_at.
     */
    public String getWakeupTime() {
        return DateUtils.formatDate(wakeup_at, "HH:mm");
    }

    public String getWakeupAt() {
        return wakeup_at;
    }

    public void setWakeupAt(String wakeup_at) {
        this.wakeup_at = wakeup_at;
    }

    public String getCSuggest() {
        return c_suggest;
    }

    public void setCSuggest(String c_suggest) {
        this.c_suggest = c_suggest;
    }

    public String getTcSuggest() {
        return tc_suggest;
    }

    public void setTcSuggest(String tc_suggest) {
        this.tc_suggest = tc_suggest;
    }

    public String getESuggest() {
        return e_suggest;
    }

    public void setESuggest(String e_suggest) {
        this.e_suggest = e_suggest;
    }

    public String getJSuggest() {
        return j_suggest;
    }

    public void setJSuggest(String j_suggest) {
        this.j_suggest = j_suggest;
    }

    /**
     * Exposes report_activities under a different name; the list itself is returned, so changes a
     * caller makes to it alter this report's list.
     */
    public ArrayList<ReportActivityBean> getReportData() {
        return report_activities;
    }

    public void setReportData(ArrayList<ReportActivityBean> report_activities) {
        this.report_activities = report_activities;
    }

    /**
     * Returned directly like getReportData, and null until setSleepTags runs.
     */
    public ArrayList<SleepTagBean> getSleepTags() {
        return sleep_tags;
    }

    public void setSleepTags(ArrayList<SleepTagBean> sleep_tags) {
        this.sleep_tags = sleep_tags;
    }

    public int getAlphaCountDays() {
        return alpha_count_days;
    }

    public void setAlphaCountDays(int alpha_count_days) {
        this.alpha_count_days = alpha_count_days;
    }

    public int getAlphaStatus() {
        return alpha_status;
    }

    public void setAlphaStatus(int alpha_status) {
        this.alpha_status = alpha_status;
    }

    /**
     * Appends "%" to the double's default text, so whole values keep a decimal part: 12.0 becomes
     * "12.0%" and 12.5 becomes "12.5%". The deep efficiency, defeat and heart difference getters
     * behave the same way.
     */
    public String getBreathDiffer() {
        return breath_differ + "%";
    }

    public void setBreathDiffer(double breath_differ) {
        this.breath_differ = breath_differ;
    }

    /**
     * Extremes come back as plain ints, unlike the difference values beside them, which come back
     * as percentage text.
     */
    public int getBreathMax() {
        return breath_max;
    }

    public void setBreathMax(int breath_max) {
        this.breath_max = breath_max;
    }

    public int getBreathMin() {
        return breath_min;
    }

    public void setBreathMin(int breath_min) {
        this.breath_min = breath_min;
    }

    public String getDeepEffiPro() {
        return deep_effi_pro + "%";
    }

    public void setDeepEffiPro(double deep_effi_pro) {
        this.deep_effi_pro = deep_effi_pro;
    }

    public String getDefeatPercent() {
        return defeat_percent + "%";
    }

    public void setDefeatPercent(double defeat_percent) {
        this.defeat_percent = defeat_percent;
    }

    public String getHeartDiffer() {
        return heart_differ + "%";
    }

    public void setHeartDiffer(double heart_differ) {
        this.heart_differ = heart_differ;
    }

    public int getHeartMax() {
        return heart_max;
    }

    public void setHeartMax(int heart_max) {
        this.heart_max = heart_max;
    }

    public int getHeartMin() {
        return heart_min;
    }

    public void setHeartMin(int heart_min) {
        this.heart_min = heart_min;
    }

    public String getMacAddr() {
        return mac_addr;
    }

    public void setMacAddr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    /**
     * Prints only the core timing and rate fields plus both nested lists, whose elements print
     * through their own toString; the suggestion texts, MAC address, display flag, alpha fields
     * and breath and heart extremes and differences are left out.
     */
    @Override
    public String toString() {
        return "{" +
                "id=" + id +
                ", report_code='" + report_code + '\'' +
                ", report_date='" + report_date + '\'' +
                ", total_sleep=" + total_sleep +
                ", sleep_score=" + sleep_score +
                ", body_move_value=" + body_move_value +
                ", avg_breath=" + avg_breath +
                ", avg_heart=" + avg_heart +
                ", deep_sleep=" + deep_sleep +
                ", deep_sleep_rate=" + deep_sleep_rate +
                ", light_sleep=" + light_sleep +
                ", light_sleep_rate=" + light_sleep_rate +
                ", begin_sleep=" + begin_sleep +
                ", begin_sleep_rate=" + begin_sleep_rate +
                ", wakeup_sleep=" + wakeup_sleep +
                ", wakeup_sleep_rate=" + wakeup_sleep_rate +
                ", leave_sleep=" + leave_sleep +
                ", leave_sleep_rate=" + leave_sleep_rate +
                ", sleep_at='" + sleep_at + '\'' +
                ", wakeup_at='" + wakeup_at + '\'' +
                ", report_activities=" + report_activities +
                ", sleep_tags=" + sleep_tags +
                '}';
    }

    /**
     * Inner class, so creating one outside a report method needs an enclosing object, as in
     * report.new ReportActivityBean(). Each instance is one sample in the report's activity
     * series.
     */
    public class ReportActivityBean {

        /**
         * 呼吸率值
         */
        private int breath_val;

        /**
         * 心跳率值
         */
        private int heart_val;

        /**
         * 活动类型
         */
        private String sleep_type;

        /**
         * 活动时间
         */
        private String activity_time;


        public int getBreathVal() {
            return breath_val;
        }

        public void setBreathVal(int breath_val) {
            this.breath_val = breath_val;
        }

        public int getHeartVal() {
            return heart_val;
        }

        public void setHeartVal(int heart_val) {
            this.heart_val = heart_val;
        }

        /**
         * The activity type is free text; nothing here restricts its values.
         */
        public String getSleepType() {
            return sleep_type;
        }

        public void setSleepType(String sleep_type) {
            this.sleep_type = sleep_type;
        }

        /**
         * The time is kept as the given string and never parsed here.
         */
        public String getActivityTime() {
            return activity_time;
        }

        public void setActivityTime(String activity_time) {
            this.activity_time = activity_time;
        }

        /**
         * Renders the four fields as key/value text, with single-quoted keys and string values.
         */
        @Override
        public String toString() {
            return "{" +
                    "'breath_val':" + breath_val +
                    ", 'heart_val':" + heart_val +
                    ", 'sleep_type':'" + sleep_type + '\'' +
                    ", activity_time':'" + activity_time + '\'' +
                    '}';
        }
    }

    /**
     * Also an inner class bound to an enclosing report; it holds one tag code and whether that tag
     * is shown, separate from the report-level display flag.
     */
    public class SleepTagBean {
        /**
         * 标记编码
         * */
        private String tag_code;

        /**
         * 标记是否显示
         * */
        private int display;


        public String getTagCode() {
            return tag_code;
        }

        public void setTagCode(String tag_code) {
            this.tag_code = tag_code;
        }

        public int getDisplay() {
            return display;
        }

        public void setDisplay(int display) {
            this.display = display;
        }

        /**
         * Prints the tag code in quotes and the display flag as a bare number.
         */
        @Override
        public String toString() {
            return "{" +
                    "'tag_code':'" + tag_code + '\'' +
                    ", display':" + display + '}';
        }
    }


}
