/*
 * Holds one reminder record: its id, reminder time, integer status, display text, list of
 * MedicineBean entries and a reminder mode stored as a string. The constructor fills only id and
 * item, so every other field stays null or zero until its setter runs. getRemindWay turns the
 * stored mode string into the numeric code described on it, so setRemindWay must have been called
 * before it is read.
 */
package com.jaldevo.health.elder.bean;

import java.io.Serializable;
import java.util.List;

public class RemindBean implements Serializable {
    private int id;
    /**
     * 提醒时间
     */
    private String remind_at;

    private int status;

    private CharSequence item;

    private List<MedicineBean> medicine;

    private String remind_way;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemindAt() {
        return remind_at;
    }

    public void setRemindAt(String remind_at) {
        this.remind_at = remind_at;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CharSequence getItem() {
        return item;
    }

    public void setItem(CharSequence item) {
        this.item = item;
    }

    public List<MedicineBean> getMedicine() {
        return medicine;
    }

    public void setMedicine(List<MedicineBean> medicine) {
        this.medicine = medicine;
    }

    /**
     *  提醒方式 0:震动 1:语音 2:语音+震动
     */
    public int getRemindWay() {
        // A switch on a null String throws NullPointerException, and any string other than the
        // three listed falls through to -1; for example "voice_vibrator" gives 2.
        switch (remind_way) {
            case "vibrator":
                return  0;
            case "voice":
                return  1;
            case "voice_vibrator":
                return  2;
        }
        return -1;
    }

    public void setRemindWay(String remind_way) {
        this.remind_way = remind_way;
    }

    public RemindBean(int id, CharSequence item) {
        this.id = id;
        this.item = item;
    }

    @Override
    public String toString() {
        return "{" +
                "id=" + id +
                ", remind_at='" + remind_at + '\'' +
                ", status=" + status +
                ", medicine=" + medicine +
                '}';
    }
}
