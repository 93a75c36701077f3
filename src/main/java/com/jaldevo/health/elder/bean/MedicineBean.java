/*
 * Describes one medicine and its schedule, and also serves as a selectable time-and-dose row. The
 * medicine fields (name, units, dates, doctor, reminder flag and five numbered time/dose slots)
 * are filled through setters. time, dose and checked are what the constructors set and what
 * timedose() uses to build a fixed list of half-hourly choices. Being Serializable, an instance
 * can be passed whole wherever Java serialization is used.
 */
package com.jaldevo.health.elder.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * There is no no-argument constructor, so every instance needs a time and a dose up front, even
 * when only the medicine fields matter.
 */
public class MedicineBean implements Serializable
{
    private int id;
    private String name;
    /**
     * times_per_diem is a plain int, and nothing here ties it to how many of the
     * take_time/take_dose slots are filled.
     */
    private int times_per_diem;
    /**
     * dose is shared by both uses: the constructors set it for a time row, and setDose/getDose
     * read and write the same field for a medicine record.
     */
    private String dose;
    private String amount_unit;
    private String pharmaceutical_unit;
    /**
     * expiry_date and start_date are plain Strings with no format check, so any comparison or
     * parsing is left to the caller.
     */
    private String expiry_date;
    private String remarks;
    private String doctor;
    /**
     * is_remind is an int, and isRemind returns it unchanged rather than as a boolean.
     */
    private int is_remind;
    private String start_date;
    private String take_way;
    private String image_url;
    /**
     * Five fixed slot pairs, each time matched with the dose that has the same number. There is no
     * array, so a sixth slot would need new fields, new accessors and a new toString entry.
     */
    private String take_time1;
    private String take_dose1;
    private String take_time2;
    private String take_dose2;
    private String take_time3;
    private String take_dose3;
    private String take_time4;
    private String take_dose4;
    private String take_time5;
    private String take_dose5;

    //药品提醒时间
    private boolean checked;
    /**
     * time holds a clock time as text, such as "08:30", and checked is a selection flag for that
     * row; the constructors set both.
     */
    private String time;

    /**
     * Sets only the row fields; every medicine field stays null or 0 until its setter runs.
     */
    public MedicineBean(String time, String dose, boolean checked) {
        this.time = time;
        this.dose = dose;
        this.checked = checked;
    }

    /**
     * Leaves checked at its default of false, the same value timedose passes explicitly.
     */
    public MedicineBean(String time, String dose) {
        this.time = time;
        this.dose = dose;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTimesPerDiem() {
        return times_per_diem;
    }

    public void setTimesPerDiem(int times_per_diem) {
        this.times_per_diem = times_per_diem;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getAmountUnit() {
        return amount_unit;
    }

    public void setAmountUnit(String amount_unit) {
        this.amount_unit = amount_unit;
    }

    public String getPharmaceuticalUnit() {
        return pharmaceutical_unit;
    }

    public void setPharmaceuticalUnit(String pharmaceutical_unit) {
        this.pharmaceutical_unit = pharmaceutical_unit;
    }

    public String getExpiryDate() {
        return expiry_date;
    }

    public void setExpiryDate(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public int isRemind() {
        return is_remind;
    }

    public void setRemind(int is_remind) {
        this.is_remind = is_remind;
    }

    public String getStartDate() {
        return start_date;
    }

    public void setStartDate(String start_date) {
        this.start_date = start_date;
    }

    public String getTakeWay() {
        return take_way;
    }

    public void setTakeWay(String take_way) {
        this.take_way = take_way;
    }

    public String getImageUrl() {
        return image_url;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public String getTakeTime1() {
        return take_time1;
    }

    public void setTakeTime1(String take_time1) {
        this.take_time1 = take_time1;
    }

    public String getTakeDose1() {
        return take_dose1;
    }

    public void setTakeDose1(String take_dose1) {
        this.take_dose1 = take_dose1;
    }

    public String getTakeTime2() {
        return take_time2;
    }

    public void setTakeTime2(String take_time2) {
        this.take_time2 = take_time2;
    }

    public String getTakeDose2() {
        return take_dose2;
    }

    public void setTakeDose2(String take_dose2) {
        this.take_dose2 = take_dose2;
    }

    public String getTakeTime3() {
        return take_time3;
    }

    public void setTakeTime3(String take_time3) {
        this.take_time3 = take_time3;
    }

    public String getTakeDose3() {
        return take_dose3;
    }

    public void setTakeDose3(String take_dose3) {
        this.take_dose3 = take_dose3;
    }

    public String getTakeTime4() {
        return take_time4;
    }

    public void setTakeTime4(String take_time4) {
        this.take_time4 = take_time4;
    }

    public String getTakeDose4() {
        return take_dose4;
    }

    public void setTakeDose4(String take_dose4) {
        this.take_dose4 = take_dose4;
    }

    public String getTakeTime5() {
        return take_time5;
    }

    public void setTakeTime5(String take_time5) {
        this.take_time5 = take_time5;
    }

    public String getTakeDose5() {
        return take_dose5;
    }

    public void setTakeDose5(String take_dose5) {
        this.take_dose5 = take_dose5;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * dose is printed without quotes while the other String fields are quoted, and the output
     * starts with a bare brace rather than the class name.
     */
    @Override
    public String toString() {
        return "{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", times_per_diem=" + times_per_diem +
                ", amount_unit='" + amount_unit + '\'' +
                ", pharmaceutical_unit='" + pharmaceutical_unit + '\'' +
                ", checked=" + checked +
                ", time='" + time + '\'' +
                ", dose=" + dose +
                ", expiry_date='" + expiry_date + '\'' +
                ", remarks='" + remarks + '\'' +
                ", doctor='" + doctor + '\'' +
                ", is_remind=" + is_remind +
                ", start_date='" + start_date + '\'' +
                ", take_way='" + take_way + '\'' +
                ", image_url='" + image_url + '\'' +
                ", take_time1='" + take_time1 + '\'' +
                ", take_dose1='" + take_dose1 + '\'' +
                ", take_time2='" + take_time2 + '\'' +
                ", take_dose2='" + take_dose2 + '\'' +
                ", take_time3='" + take_time3 + '\'' +
                ", take_dose3='" + take_dose3 + '\'' +
                ", take_time4='" + take_time4 + '\'' +
                ", take_dose4='" + take_dose4 + '\'' +
                ", take_time5='" + take_time5 + '\'' +
                ", take_dose5='" + take_dose5 + '\'' +
                '}';
    }

    /**
     * Builds a new list on every call with 36 rows: one every 30 minutes from "05:00" to "22:30"
     * inclusive (18 hours times two), each with dose "1" and unchecked. Because each call returns
     * fresh objects, ticking rows in one list leaves other lists and later calls untouched. The
     * times are zero-padded "HH:mm" text, so their string order matches their clock order.
     */
    public static List<MedicineBean> timedose() {
        List<MedicineBean> recycbeanList = new ArrayList<>();
        recycbeanList.add(new MedicineBean("05:00", "1", false));
        recycbeanList.add(new MedicineBean("05:30", "1", false));
        recycbeanList.add(new MedicineBean("06:00", "1", false));
        recycbeanList.add(new MedicineBean("06:30", "1", false));
        recycbeanList.add(new MedicineBean("07:00", "1", false));
        recycbeanList.add(new MedicineBean("07:30", "1", false));
        recycbeanList.add(new MedicineBean("08:00", "1", false));
        recycbeanList.add(new MedicineBean("08:30", "1", false));
        recycbeanList.add(new MedicineBean("09:00", "1", false));
        recycbeanList.add(new MedicineBean("09:30", "1", false));
        recycbeanList.add(new MedicineBean("10:00", "1", false));
        recycbeanList.add(new MedicineBean("10:30", "1", false));
        recycbeanList.add(new MedicineBean("11:00", "1", false));
        recycbeanList.add(new MedicineBean("11:30", "1", false));
        recycbeanList.add(new MedicineBean("12:00", "1", false));
        recycbeanList.add(new MedicineBean("12:30", "1", false));
        recycbeanList.add(new MedicineBean("13:00", "1", false));
        recycbeanList.add(new MedicineBean("13:30", "1", false));
        recycbeanList.add(new MedicineBean("14:00", "1", false));
        recycbeanList.add(new MedicineBean("14:30", "1", false));
        recycbeanList.add(new MedicineBean("15:00", "1", false));
        recycbeanList.add(new MedicineBean("15:30", "1", false));
        recycbeanList.add(new MedicineBean("16:00", "1", false));
        recycbeanList.add(new MedicineBean("16:30", "1", false));
        recycbeanList.add(new MedicineBean("17:00", "1", false));
        recycbeanList.add(new MedicineBean("17:30", "1", false));
        recycbeanList.add(new MedicineBean("18:00", "1", false));
        recycbeanList.add(new MedicineBean("18:30", "1", false));
        recycbeanList.add(new MedicineBean("19:00", "1", false));
        recycbeanList.add(new MedicineBean("19:30", "1", false));
        recycbeanList.add(new MedicineBean("20:00", "1", false));
        recycbeanList.add(new MedicineBean("20:30", "1", false));
        recycbeanList.add(new MedicineBean("21:00", "1", false));
        recycbeanList.add(new MedicineBean("21:30", "1", false));
        recycbeanList.add(new MedicineBean("22:00", "1", false));
        recycbeanList.add(new MedicineBean("22:30", "1", false));
        return recycbeanList;
    }
}
