package com.jaldevo.health.elder.indicator;

/**
 * 指针类型的区域
 */
public class IndicatorSegment {
    /**区域左边界*/
    public float start;
    /**区域右边界*/
    public float end;
    /**区域等级数值*/
    public String label;
    /**区域的颜色*/
    public int color;
}
