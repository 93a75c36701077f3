/*
 * One tile of recent health data: a name, a value of any type, a unit, a time, a category code and
 * up to two target classes. The three shorter constructors delegate to the seven-argument one.
 * They pass null for value and datetime when there is no reading, and null for classs when only
 * one target is given.
 */
package com.jaldevo.health.elder.bean;

/**
 * 最近健康数据的一格; 没有报告时只有名称和单位.
 * clazz: 测量页, classs: 报告页(可为空).
 */
public class HealthData {

    private String name;
    /**
     * The value is typed as Object, so callers must know its concrete type before formatting it.
     */
    private Object value;
    private String unit;
    private String datetime;
    private int category;
    private Class<?> clazz;
    private Class<?> classs;

    /**
     * For example, new HealthData(name, unit, 2, clazz) yields a tile whose value, datetime and
     * classs are all null.
     */
    public HealthData(String name, String unit, int category, Class<?> clazz) {
        this(name, null, unit, null, category, clazz, null);
    }

    public HealthData(String name, String unit, int category, Class<?> clazz, Class<?> classs) {
        this(name, null, unit, null, category, clazz, classs);
    }

    public HealthData(String name, Object value, String unit, String datetime, int category, Class<?> clazz) {
        this(name, value, unit, datetime, category, clazz, null);
    }

    public HealthData(String name, Object value, String unit, String datetime, int category, Class<?> clazz, Class<?> classs) {
        this.name = name;
        this.value = value;
        this.unit = unit;
        this.datetime = datetime;
        this.category = category;
        this.clazz = clazz;
        this.classs = classs;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public String getDatetime() {
        return datetime;
    }

    public int getCategory() {
        return category;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public Class<?> getClasss() {
        return classs;
    }
}
