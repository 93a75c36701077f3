/*
 * Collects every object and list the server may put inside a response's data. Each endpoint fills
 * only the keys it needs, so an absent key leaves its field null, or 0 for bound. base_data nests
 * a second instance of this same shape. The getters map the snake_case keys to camel-case names.
 */
package com.jaldevo.health.elder.bean;

import java.util.List;

/**
 * 接口data里的各种报告和列表, 各接口只填其中几项
 */
public class BaseDataBean {

    /**
     * The same type nested inside itself, so a response can carry another full set of these fields
     * one level down. It stays null unless the server sends base_data.
     */
    private BaseDataBean base_data;
    /**
     * Reads 0 when the server omits the key, which is also the value for not bound, so an absent
     * key cannot be told apart from unbound.
     */
    private int bound;  //0未绑定，1已绑定
    private MemberBean member;
    private List<MemberBean> members;
    private SleepReportBean sleep_report;
    /**
     * The single report and the list next to it come from separate keys; an endpoint may fill one,
     * the other or neither. The same holds for each report and reports pair below.
     */
    private BpDayReportBean bp_report;
    private List<BpDayReportBean> bp_reports;
    private BsReportBean bs_report;
    private List<BsReportBean> bs_reports;
    private BoBean bo_report;
    private List<BoBean> bo_reports;
    private TempBean temp_report;
    private List<TempBean> temp_reports;
    private WeightReportBean weight_report;
    private List<WeightReportBean> weight_reports;
    private List<MonthlyBean> monthly;
    private List<EquipBean> equips;
    private List<RemindBean> reminds;
    private List<NewsBean> news;
    private List<ProductBean> products;
    /**
     * point holds one PointsBean and points holds a list of them; they are separate keys.
     */
    private PointsBean point;
    private List<PointsBean> points;
    private List<DepartmentBean> departments;
    /**
     * Plain strings rather than beans, and null when absent rather than an empty list.
     */
    private List<String> symptoms;
    private DoctorBean doctor;
    private List<CommentBean> comments;
    private List<InquiryBean> inquiries;
    private List<InquiryRecordBean> inquiry_records;

    /**
     * Null unless the response nested base_data, so callers reading fields through it must check
     * it first.
     */
    public BaseDataBean getBaseData() {
        return base_data;
    }

    public int getBound() {
        return bound;
    }

    public MemberBean getMember() {
        return member;
    }

    public List<MemberBean> getMembers() {
        return members;
    }

    public SleepReportBean getSleepReport() {
        return sleep_report;
    }

    public BpDayReportBean getBpReport() {
        return bp_report;
    }

    public List<BpDayReportBean> getBpReports() {
        return bp_reports;
    }

    public BsReportBean getBsReport() {
        return bs_report;
    }

    public List<BsReportBean> getBsReports() {
        return bs_reports;
    }

    public BoBean getBoReport() {
        return bo_report;
    }

    public List<BoBean> getBoReports() {
        return bo_reports;
    }

    public TempBean getTempReport() {
        return temp_report;
    }

    public List<TempBean> getTempReports() {
        return temp_reports;
    }

    public WeightReportBean getWeightReport() {
        return weight_report;
    }

    public List<WeightReportBean> getWeightReports() {
        return weight_reports;
    }

    public List<MonthlyBean> getMonthly() {
        return monthly;
    }

    public List<EquipBean> getEquips() {
        return equips;
    }

    public List<RemindBean> getReminds() {
        return reminds;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    public PointsBean getPoint() {
        return point;
    }

    public List<PointsBean> getPoints() {
        return points;
    }

    public List<DepartmentBean> getDepartments() {
        return departments;
    }

    public List<String> getSymptoms() {
        return symptoms;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public List<InquiryBean> getInquiries() {
        return inquiries;
    }

    public List<InquiryRecordBean> getInquiryRecords() {
        return inquiry_records;
    }
}
