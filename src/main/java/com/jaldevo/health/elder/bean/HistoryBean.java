/*
 * Holds one person's health history as plain mutable fields: yes/no style answers and counts as
 * ints, free text as Strings, with reproductive-history entries kept alongside general ones. Each
 * field is read and written only through its accessor pair, with no validation and no derived
 * values. toString lists every field in one line, which makes the whole record visible in logs.
 */
package com.jaldevo.health.elder.bean;

public class HistoryBean {

    private int id;
    private String name;
    /**
     * has_other and has_tumor sit next to the String fields others and tumor, but the class never
     * links them: setting a flag does not fill or clear the matching text, and the reverse holds
     * too.
     */
    private int has;
    private int has_other;
    private String others;
    /**
     * The drinking and smoking flags are ints, not booleans, and their accessors keep that, so
     * callers compare the returned value themselves rather than using it directly as a condition.
     */
    private int is_drinking;
    private int is_smoking;
    /**
     * number and days carry no unit or range check here; any int, including a negative one, is
     * stored exactly as given.
     */
    private int number;
    private int days;
    private int has_tumor;
    private String tumor;
    private int parents_has;
    private String disease;
    private String surgery;
    private String category;
    /**
     * Every int field defaults to 0 on construction, so an age that was never set reads the same
     * as a stored 0.
     */
    private int age;//年龄
    private int first_age;
    private int is_menopause;// 是否绝经
    private int menopause_age;//绝经年龄
    private int is_procreation;// 是否受孕
    private int first_procreation_age;//第一次受孕年龄
    private int procreation_number;
    private int abortion_number;
    private int is_breastfeeding;//是否哺乳
    private int lactation_time;//哺乳时长
    private int gestational_diabetes;//妊娠期糖尿病
    private int pregnancy_hypertension;
    private int married_age;//结婚年龄
    private String description;

    public int getMarried_age() {
        return married_age;
    }

    public void setMarried_age(int married_age) {
        this.married_age = married_age;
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

    public int getHas() {
        return has;
    }

    public void setHas(int has) {
        this.has = has;
    }

    public int getHasOther() {
        return has_other;
    }

    public void setHasOther(int has_other) {
        this.has_other = has_other;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }


    /**
     * Returns the stored int unchanged; the "is" prefix does not turn this into a boolean test.
     */
    public int isDrinking() {
        return is_drinking;
    }

    public void setDrinking(int is_drinking) {
        this.is_drinking = is_drinking;
    }

    public int isSmoking() {
        return is_smoking;
    }

    public void setSmoking(int is_smoking) {
        this.is_smoking = is_smoking;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getHasTumor() {
        return has_tumor;
    }

    public void setHasTumor(int has_tumor) {
        this.has_tumor = has_tumor;
    }

    public String getTumor() {
        return tumor;
    }

    public void setTumor(String tumor) {
        this.tumor = tumor;
    }

    /**
     * The getter and setter names differ here (getParentHas reads, setParentsHas writes), so both
     * must be found when renaming or searching for parents_has.
     */
    public int getParentHas() {
        return parents_has;
    }

    public void setParentsHas(int parents_has) {
        this.parents_has = parents_has;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getSurgery() {
        return surgery;
    }

    public void setSurgery(String surgery) {
        this.surgery = surgery;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getFirstAge() {
        return first_age;
    }

    public void setFirstAge(int first_age) {
        this.first_age = first_age;
    }

    /**
     * isMenopause is overloaded: this no-argument form reads the flag, and the int form below
     * writes it. isProcreation follows the same pattern.
     */
    public int isMenopause() {
        return is_menopause;
    }

    /**
     * Despite the "is" name, this overload stores its argument and returns nothing.
     */
    public void isMenopause(int is_menopause) {
        this.is_menopause = is_menopause;
    }

    public int getMenopauseAge() {
        return menopause_age;
    }

    public void setMenopauseAge(int menopause_age) {
        this.menopause_age = menopause_age;
    }

    public int isProcreation() {
        return is_procreation;
    }

    public void isProcreation(int is_procreation) {
        this.is_procreation = is_procreation;
    }

    public int getFirstProcreationAge() {
        return first_procreation_age;
    }

    public void setFirstProcreationAge(int first_procreation_age) {
        this.first_procreation_age = first_procreation_age;
    }

    public int getProcreationNumber() {
        return procreation_number;
    }

    public void setProcreationNumber(int procreation_number) {
        this.procreation_number = procreation_number;
    }

    public int getAbortionNumber() {
        return abortion_number;
    }

    public void setAbortionNumber(int abortion_number) {
        this.abortion_number = abortion_number;
    }

    public int isBreastfeeding() {
        return is_breastfeeding;
    }

    public void setBreastfeeding(int is_breastfeeding) {
        this.is_breastfeeding = is_breastfeeding;
    }

    public int getLactationTime() {
        return lactation_time;
    }

    public void setLactationTime(int lactation_time) {
        this.lactation_time = lactation_time;
    }

    public int getGestationalDiabetes() {
        return gestational_diabetes;
    }

    public void setGestationalDiabetes(int gestational_diabetes) {
        this.gestational_diabetes = gestational_diabetes;
    }

    public int getPregnancyHypertension() {
        return pregnancy_hypertension;
    }

    public void setPregnancyHypertension(int pregnancy_hypertension) {
        this.pregnancy_hypertension = pregnancy_hypertension;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Strings are wrapped in single quotes and ints are printed bare, so a null String field
     * appears as 'null'. married_age is printed near the end, although its accessors come first in
     * the class.
     */
    @Override
    public String toString() {
        return "HistoryBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", has=" + has +
                ", has_other=" + has_other +
                ", others='" + others + '\'' +
                ", is_drinking=" + is_drinking +
                ", is_smoking=" + is_smoking +
                ", number=" + number +
                ", days=" + days +
                ", has_tumor=" + has_tumor +
                ", tumor='" + tumor + '\'' +
                ", parents_has=" + parents_has +
                ", disease='" + disease + '\'' +
                ", surgery='" + surgery + '\'' +
                ", category='" + category + '\'' +
                ", age=" + age +
                ", first_age=" + first_age +
                ", is_menopause=" + is_menopause +
                ", menopause_age=" + menopause_age +
                ", is_procreation=" + is_procreation +
                ", first_procreation_age=" + first_procreation_age +
                ", procreation_number=" + procreation_number +
                ", abortion_number=" + abortion_number +
                ", is_breastfeeding=" + is_breastfeeding +
                ", lactation_time=" + lactation_time +
                ", gestational_diabetes=" + gestational_diabetes +
                ", pregnancy_hypertension=" + pregnancy_hypertension +
                ", married_age=" + married_age +
                ", description='" + description + '\'' +
                '}';
    }
}
