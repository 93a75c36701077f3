package com.jaldevo.health.elder;

/**
 * 地址选择对话框的数据来源: 本地存储的地区, 由 AreaAddressProvider 逐级读出
 */
public class AreaDataProvider extends AreaAddressProvider {
}
