/*
 * A purchased service package with order number, original and paid amounts, and a validity period
 * in days. Its payment and overdue flags are ints, and it holds three lists of ServiceBean
 * entries.
 */
package com.jaldevo.health.elder.bean;

import java.util.List;

/**
 * 我的套餐
 */
public class PackageBean {

    private String name;
    private String order_no;
    private String amount;  //原价
    private String real_payment;  //实付
    private int period;  //天数
    /**
     * start_time and end_time are strings and are not checked against period.
     */
    private String start_time;
    private String end_time;
    /**
     * is_pay and is_overdue are ints rather than booleans, and their values are not defined in
     * this class.
     */
    private int is_pay;
    private int is_overdue;
    /**
     * service, crouses and devices all reuse ServiceBean, so each entry in any of these lists
     * carries only a name and a price string.
     */
    private List<ServiceBean> service;
    private List<ServiceBean> crouses;
    private List<ServiceBean> devices;

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return order_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getRealPayment() {
        return real_payment;
    }

    public int getPeriod() {
        return period;
    }

    public String getStartTime() {
        return start_time;
    }

    public String getEndTime() {
        return end_time;
    }

    public int getIsPay() {
        return is_pay;
    }

    public int getIsOverdue() {
        return is_overdue;
    }

    public List<ServiceBean> getService() {
        return service;
    }

    public List<ServiceBean> getCrouses() {
        return crouses;
    }

    public List<ServiceBean> getDevices() {
        return devices;
    }

    /**
     * 套餐里的一项服务, 课程或设备
     */
    public static class ServiceBean {

        private String name;
        private String price;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
