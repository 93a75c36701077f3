/*
 * Bundles three lists of per-day entries, each entry holding a day string plus morning and
 * afternoon ints. The three nested types share the same shape but are distinct types, so a
 * List<DbpBean> cannot be passed where a List<SbpBean> is expected. The constructor and setters
 * store the references given, with no copying and no length or order check, so the three lists may
 * differ in size or in day order.
 */
package com.jaldevo.health.elder.bean;

import java.util.List;

/**
 * 血压曲线图
 */
public class BpChartBean {
    //低压
    private List<DbpBean> dbp;
    //高压
    private List<SbpBean> sbp;
    //脉搏
    private List<PulseBean> pulse;

    /**
     * Takes all three lists at once. A null for any of them is accepted, and the matching getter
     * then returns null.
     */
    public BpChartBean(List<DbpBean> dbp, List<SbpBean> sbp, List<PulseBean> pulse) {
        this.dbp = dbp;
        this.sbp = sbp;
        this.pulse = pulse;
    }

    public List<DbpBean> getDbp() {
        return dbp;
    }

    public void setDbp(List<DbpBean> dbp) {
        this.dbp = dbp;
    }

    public List<SbpBean> getSbp() {
        return sbp;
    }

    public void setSbp(List<SbpBean> sbp) {
        this.sbp = sbp;
    }

    public List<PulseBean> getPulse() {
        return pulse;
    }

    public void setPulse(List<PulseBean> pulse) {
        this.pulse = pulse;
    }

    /**
     * Morning and afternoon default to 0. An entry with only one half set therefore reads 0 for
     * the other half, which cannot be told apart from a stored 0.
     */
    public static class DbpBean {

        private String day;
        private int morning;
        private int afternoon;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getMorning() {
            return morning;
        }

        public void setMorning(int morning) {
            this.morning = morning;
        }

        public int getAfternoon() {
            return afternoon;
        }

        public void setAfternoon(int afternoon) {
            this.afternoon = afternoon;
        }

        /**
         * Wraps the day in single quotes. A day of "Mon" prints as day='Mon', and a null day
         * prints as day='null'.
         */
        @Override
        public String toString() {
            return "DbpBean{" +
                    "day='" + day + '\'' +
                    ", morning=" + morning +
                    ", afternoon=" + afternoon +
                    '}';
        }
    }

    /**
     * Has the same three fields and accessors as DbpBean. A change made to one nested type is not
     * carried over to the other two.
     */
    public static class SbpBean {

        private String day;
        private int morning;
        private int afternoon;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getMorning() {
            return morning;
        }

        public void setMorning(int morning) {
            this.morning = morning;
        }

        public int getAfternoon() {
            return afternoon;
        }

        public void setAfternoon(int afternoon) {
            this.afternoon = afternoon;
        }

        @Override
        public String toString() {
            return "SbpBean{" +
                    "day='" + day + '\'' +
                    ", morning=" + morning +
                    ", afternoon=" + afternoon +
                    '}';
        }
    }

    /**
     * The third copy of the same shape. Its toString differs from the others only in the PulseBean
     * prefix.
     */
    public static class PulseBean {

        private String day;
        private int morning;
        private int afternoon;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getMorning() {
            return morning;
        }

        public void setMorning(int morning) {
            this.morning = morning;
        }

        public int getAfternoon() {
            return afternoon;
        }

        public void setAfternoon(int afternoon) {
            this.afternoon = afternoon;
        }

        @Override
        public String toString() {
            return "PulseBean{" +
                    "day='" + day + '\'' +
                    ", morning=" + morning +
                    ", afternoon=" + afternoon +
                    '}';
        }
    }
}
