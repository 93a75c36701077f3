/*
 * Describes one grid cell: an int icon id, an int bg, a title, an optional description and a Class
 * to open. It also provides two static factories that build fixed lists of cells. The four
 * constructors differ only in whether bg and desc are passed; any omitted value stays 0 or null.
 * Each factory call creates a new ArrayList with new cells, so callers can change the returned
 * list without affecting later calls.
 */
package com.jaldevo.health.elder.bean;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.activity.AssessmentActivity;
import com.jaldevo.health.elder.activity.BpReportsActivity;
import com.jaldevo.health.elder.activity.BsReportActivity;
import com.jaldevo.health.elder.activity.CourseActivity;
import com.jaldevo.health.elder.activity.HealthHistoryActivity;
import com.jaldevo.health.elder.activity.HealthRemindActivity;
import com.jaldevo.health.elder.activity.MedicalArchivalActivity;
import com.jaldevo.health.elder.activity.MedicalReportActivity;
import com.jaldevo.health.elder.activity.MinePackageActivity;
import com.jaldevo.health.elder.activity.RealTimeMonitorActivity;
import com.jaldevo.health.elder.activity.SleepReportActivity;
import com.jaldevo.health.elder.activity.WeightReportActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * gridview
 */
public class GridBean {

    private int icon;

    private int bg;

    private String title;

    private String desc;

    /**
     * Typed as Class<?>, so the field accepts any class with no check on what it is.
     */
    private Class<?> pClass;

    /**
     * Sets the icon, title and class, leaving bg at 0 and desc at null.
     */
    public GridBean(int icon, String title, Class<?> pClass) {
        this.icon = icon;
        this.title = title;
        this.pClass = pClass;
    }

    /**
     * bg comes before title in the parameter list. desc is left at null.
     */
    public GridBean(int icon, int bg, String title, Class<?> pClass) {
        this.bg = bg;
        this.icon = icon;
        this.title = title;
        this.pClass = pClass;
    }

    /**
     * Takes desc last, after the class, and leaves bg at 0. Its two ints-then-strings shape
     * differs from the four-argument constructor above, so arguments must be checked by type and
     * position.
     */
    public GridBean(int icon, String title, Class<?> pClass, String desc) {
        this.icon = icon;
        this.title = title;
        this.pClass = pClass;
        this.desc = desc;
    }

    /**
     * The only constructor that sets all five fields.
     */
    public GridBean(int icon, int bg, String title, Class<?> pClass, String desc) {
        this.bg = bg;
        this.icon = icon;
        this.title = title;
        this.pClass = pClass;
        this.desc = desc;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The accessor names keep the lowercase p of the field, getpClass and setpClass.
     */
    public Class<?> getpClass() {
        return pClass;
    }

    public void setpClass(Class<?> pClass) {
        this.pClass = pClass;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Builds nine cells in a fixed insertion order, all with the three-argument constructor.
     * getDesc therefore returns null and getBg returns 0 for each of them.
     */
    public static List<GridBean> familyData() {
        List<GridBean> list = new ArrayList<>();
        list.add(new GridBean(R.drawable.ic_family_bloodpressure, "血压", BpReportsActivity.class));
        list.add(new GridBean(R.drawable.ic_family_bloodsugar, "血糖", BsReportActivity.class));
        list.add(new GridBean(R.drawable.ic_family_weight, "体脂", WeightReportActivity.class));
        list.add(new GridBean(R.drawable.ic_family_sleep, "睡眠", SleepReportActivity.class));
        list.add(new GridBean(R.drawable.ic_family_diet, "饮食", null));
        list.add(new GridBean(R.drawable.ic_family_takes, "提醒", HealthRemindActivity.class));
        list.add(new GridBean(R.drawable.ic_family_evaluate, "评估", AssessmentActivity.class));
        list.add(new GridBean(R.drawable.ic_family_physical, "体检", MedicalReportActivity.class));
        list.add(new GridBean(R.drawable.ic_family_realtime, "实时", RealTimeMonitorActivity.class));
        return list;
    }

    /**
     * With full true, returns six cells that all carry descriptions. With full false, returns two
     * cells matching the MedicalArchivalActivity and HealthHistoryActivity entries, which are
     * first and fourth in the full list.
     */
    public static List<GridBean> moreData(boolean full) {
        List<GridBean> list = new ArrayList<>();
        if (full) {
            list.add(new GridBean(R.drawable.home_case, "病历档案", MedicalArchivalActivity.class, "记录您每次的病历，X光片等"));
            list.add(new GridBean(R.drawable.home_assess, "评估报告", AssessmentActivity.class, "综合您的运动、睡眠、心理、膳食、ADL五方面的评估"));
            list.add(new GridBean(R.drawable.home_phy, "体检报告", MedicalReportActivity.class, "记录您的体检记录"));
            list.add(new GridBean(R.drawable.home_history, "健康史", HealthHistoryActivity.class, "完善您的健康史"));
            list.add(new GridBean(R.drawable.home_course, "健康课程", CourseActivity.class, "线下丰富的课程服务，充实您的业余生活"));
            list.add(new GridBean(R.drawable.home_package, "健康套餐", MinePackageActivity.class, "健康套餐"));
        } else {
            // These two lines repeat the full branch's first and fourth entries word for word. A
            // change to either entry must be made in both branches.
            list.add(new GridBean(R.drawable.home_case, "病历档案", MedicalArchivalActivity.class, "记录您每次的病历，X光片等"));
            list.add(new GridBean(R.drawable.home_history, "健康史", HealthHistoryActivity.class, "完善您的健康史"));
        }
        return list;
    }
}
