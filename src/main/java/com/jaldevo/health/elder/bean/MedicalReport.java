/*
 * Holds one health check's measurements. Most values pass through as Strings exactly as stored,
 * while blood pressure, blood oxygen, foetal heart rate and uric acid are ints whose getters turn
 * them into display text. For those five, -1 marks a missing reading and comes back as an empty
 * string. Any other value, including the default 0, comes back as its decimal text.
 */
package com.jaldevo.health.elder.bean;

/**
 * 体检报告实体
 */
public class MedicalReport {

    private int id;
    private String check_time; //检查日期
    private String height; //身高 cm
    private String weight; //体重 kg
    /**
     * bmi, whr and the other String measurements are stored as given. The class never computes BMI
     * from height and weight, or the ratio from waistline and hipline, so each value must be set
     * separately.
     */
    private String bmi; //bmi
    /**
     * sbp, dbp, bo, fetaheart and ua are set as ints but read as Strings, so the setter and getter
     * of each pair take different types.
     */
    private int sbp; //血压，高压
    private int dbp; //血压，低压
    /**
     * pulse and hours_after_meal get no -1 handling: their getters return the raw int, so a stored
     * -1 reaches callers as -1.
     */
    private int pulse; //脉率
    private int bo; //血氧
    private int fetaheart; //胎心
    private String glu; //血糖
    private int hours_after_meal; //服饭小时
    private String chol; //总胆固醇
    private String hdl_chol; //高密度
    private String ldl_chol; //低密度
    private int ua; //尿酸
    private String fat; //体脂
    private String bmr; //基础代谢
    private String water; //体内水分
    private String waistline; //腰围
    private String hipline; //臀围
    private String whr; //腰臀比
    private String bmd_t; //骨密度
    private String bmd_z;
    private String temperature; //温度
    private String ecg;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String  getCheckTime() {
        return check_time;
    }

    public void setCheckTime(String  check_time) {
        this.check_time = check_time;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    /**
     * Example: after setSbp(120) this returns "120", after setSbp(-1) it returns "", and if setSbp
     * was never called it returns "0".
     */
    public String  getSbp() {
        return sbp != -1 ? ("" + sbp) : "";
    }

    public void setSbp(int sbp) {
        this.sbp = sbp;
    }

    public String  getDbp() {
        return dbp != -1 ? ("" + dbp) : "";
    }

    public void setDbp(int dbp) {
        this.dbp = dbp;
    }

    public int getPulse() {
        return pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    /**
     * Same rule as getSbp, with the test written the other way round: -1 yields "", and 98 yields
     * "98".
     */
    public String getBo() {
        return bo == -1 ? ("") : ("" + bo);
    }

    public void setBo(int bo) {
        this.bo = bo;
    }

    public String getFetaheart() {
        return fetaheart == -1 ? ("") : ("" + fetaheart);
    }

    public void setFetaheart(int fetaheart) {
        this.fetaheart = fetaheart;
    }

    public String getGlu() {
        return glu;
    }

    public void setGlu(String glu) {
        this.glu = glu;
    }

    public int getHoursAfterMeal() {
        return hours_after_meal;
    }

    public void setHoursAfterMeal(int hours_after_meal) {
        this.hours_after_meal = hours_after_meal;
    }

    public String getChol() {
        return chol;
    }

    public void setChol(String chol) {
        this.chol = chol;
    }

    public String getHdlChol() {
        return hdl_chol;
    }

    public void setHdlChol(String hdl_chol) {
        this.hdl_chol = hdl_chol;
    }

    public String getLdlChol() {
        return ldl_chol;
    }

    public void setLdlChol(String ldl_chol) {
        this.ldl_chol = ldl_chol;
    }

    public String getUa() {
        return ua == -1 ? ("") : ("" + ua);
    }

    public void setUa(int ua) {
        this.ua = ua;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getBmr() {
        return bmr;
    }

    public void setBmr(String bmr) {
        this.bmr = bmr;
    }

    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public String getWaistline() {
        return waistline;
    }

    public void setWaistline(String waistline) {
        this.waistline = waistline;
    }

    public String getHipline() {
        return hipline;
    }

    public void setHipline(String hipline) {
        this.hipline = hipline;
    }

    public String getWhr() {
        return whr;
    }

    public void setWhr(String whr) {
        this.whr = whr;
    }

    public String getBmdT() {
        return bmd_t;
    }

    public void setBmdT(String bmd_t) {
        this.bmd_t = bmd_t;
    }

    public String getBmdZ() {
        return bmd_z;
    }

    public void setBmdZ(String bmd_z) {
        this.bmd_z = bmd_z;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getEcg() {
        return ecg;
    }

    public void setEcg(String ecg) {
        this.ecg = ecg;
    }
}
