package com.jaldevo.health.elder.bean;

/**
 * 膳食, 列表只用它的类型
 */
public class DietaryBean {
}
