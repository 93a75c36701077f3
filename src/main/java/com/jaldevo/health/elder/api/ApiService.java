package com.jaldevo.health.elder.api;

import com.jaldevo.health.elder.bean.AddressBean;
import com.jaldevo.health.elder.bean.AreaBean;
import com.jaldevo.health.elder.bean.AssessmentBean;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.BaseProductBean;
import com.jaldevo.health.elder.bean.BoBean;
import com.jaldevo.health.elder.bean.BpDayReportBean;
import com.jaldevo.health.elder.bean.BsReportBean;
import com.jaldevo.health.elder.bean.CaseHistoryBean;
import com.jaldevo.health.elder.bean.CommentBean;
import com.jaldevo.health.elder.bean.CourseListBean;
import com.jaldevo.health.elder.bean.CourseObjectBean;
import com.jaldevo.health.elder.bean.DepartmentBean;
import com.jaldevo.health.elder.bean.DoctorBean;
import com.jaldevo.health.elder.bean.EquipBean;
import com.jaldevo.health.elder.bean.HealthHistoryBean;
import com.jaldevo.health.elder.bean.HistoryBean;
import com.jaldevo.health.elder.bean.HolidayBean;
import com.jaldevo.health.elder.bean.InquiryBean;
import com.jaldevo.health.elder.bean.LocalStoreBean;
import com.jaldevo.health.elder.bean.ManagerBean;
import com.jaldevo.health.elder.bean.MedicalReport;
import com.jaldevo.health.elder.bean.MedicineBean;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.bean.MessageBean;
import com.jaldevo.health.elder.bean.NewsBean;
import com.jaldevo.health.elder.bean.OrderBean;
import com.jaldevo.health.elder.bean.PackageBean;
import com.jaldevo.health.elder.bean.PointsBean;
import com.jaldevo.health.elder.bean.ProductBean;
import com.jaldevo.health.elder.bean.RemindBean;
import com.jaldevo.health.elder.bean.SignBean;
import com.jaldevo.health.elder.bean.SleepReportBean;
import com.jaldevo.health.elder.bean.TaskBean;
import com.jaldevo.health.elder.bean.WeightReportBean;

import io.reactivex.g;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    @FormUrlEncoded
    @POST("users/login")
    g<BaseBean<MemberBean>> login(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("users/third_login")
    g<BaseBean<MemberBean>> thirdLogin(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("users/third_oauth")
    g<BaseBean<MemberBean>> thirdOauth(@FieldMap Map<String, Object> map);

    @GET("users/third_unoauth")
    g<BaseBean<MemberBean>> thirdUnoauth(
            @Query("openid") String openid,
            @Query("type_name") String type_name,
            @Query("member_id") int member_id
    );

    @FormUrlEncoded
    @POST("users/third_regist")
    g<BaseBean<MemberBean>> thirdRegister(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("users/regist")
    g<BaseBean<MemberBean>> register(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("users/reset_password")
    g<BaseBean> resetPassword(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("users/update_password")
    g<BaseBean> updatePassword(@FieldMap Map<String, Object> map);

    @GET("users/logout")
    g<BaseBean> logout(
            @Query("member_id") int member_id
    );

    @FormUrlEncoded
    @POST("users/active")
    g<BaseBean<MemberBean>> activateUser(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("members/update")
    g<BaseBean<MemberBean>> updateMember(@FieldMap Map<String, Object> map);

    @Multipart
    @POST("members/update_avatar")
    g<BaseBean<MemberBean>> updateAvatar(
            @Part("member_id") int member_id,
            @PartMap Map<String, RequestBody> map
    );

    @GET("members/info")
    g<BaseBean<MemberBean>> getMemberInfo(
            @Query("member_id") int member_id
    );

    @GET("members/family_info")
    g<BaseBean<MemberBean>> getFamilyInfo(
            @Query("member_id") int member_id,
            @Query("family_id") int family_id
    );

    @GET("members/families")
    g<BaseBean<List<MemberBean>>> getFamilies(
            @Query("member_id") int member_id
    );

    @GET("members/unbind_family")
    g<BaseBean> unbindFamily(
            @Query("member_id") int member_id,
            @Query("family_id") int family_id
    );

    @FormUrlEncoded
    @POST("members/add_family")
    g<BaseBean> addFamily( @FieldMap Map<String, Object> map);

    @GET("members/health_manager")
    g<BaseBean<ManagerBean>> getHealthManager(
            @Query("member_id") int member_id
    );

    @GET("members/local_store")
    g<BaseBean<LocalStoreBean>> getLocalStore(
            @Query("member_id") int member_id
    );

    @FormUrlEncoded
    @POST("members/scan_add_family")
    g<BaseBean> scanAddFamily(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("members/update_appellation")
    g<BaseBean> updateAppellation(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("members/update_channel")
    g<BaseBean> updateChannel(@FieldMap Map<String, Object> map);

    @GET("reports/lately_data")
    g<BaseBean<BaseDataBean>> getLatelyData(
            @Query("member_id") int member_id
    );

    @FormUrlEncoded
    @POST("reports/add_bp_value")
    g<BaseBean<BpDayReportBean>> addBpValue(@FieldMap Map<String, Object> map);

    @GET("reports/bp_day_report")
    g<BaseBean<BaseDataBean>> getBpDayReport(
            @Query("member_id") int member_id,
            @Query("check_date") String check_date
    );

    @GET("reports/bp_reports")
    g<BaseBean<BaseDataBean>> getBpReports(
            @Query("member_id") int member_id,
            @Query("start_date") String start_date,
            @Query("end_date") String end_date
    );

    @FormUrlEncoded
    @POST("reports/add_bs_value")
    g<BaseBean<BsReportBean>> addBsValue(@FieldMap Map<String, Object> map);

    @GET("reports/bs_day_report")
    g<BaseBean<BaseDataBean>> getBsDayReport(
            @Query("member_id") int member_id,
            @Query("check_date") String check_date
    );

    @GET("reports/bs_chart_report")
    g<BaseBean<List<BsReportBean>>> getBsChartReport(
            @Query("member_id") int member_id,
            @Query("start") String start,
            @Query("days") int days
    );

    @FormUrlEncoded
    @POST("reports/add_bo_value")
    g<BaseBean<List<BoBean>>> addBoValue(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("reports/add_whf_value")
    g<BaseBean<WeightReportBean>> addWhfValue(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("reports/add_temp")
    g<BaseBean<BaseDataBean>> addTemp(@FieldMap Map<String, Object> map);

    @GET("reports/weight_report")
    g<BaseBean<List<WeightReportBean>>> getWeightReport(
            @Query("member_id") int member_id,
            @Query("page") int page
    );

    @GET("reports/fat_chart_report")
    g<BaseBean<BaseDataBean>> getFatChartReport(
            @Query("member_id") int member_id,
            @Query("start") String start,
            @Query("days") int days
    );

    @GET("reports/sleep_report")
    g<BaseBean<SleepReportBean>> getSleepReport(
            @Query("member_id") int member_id,
            @Query("select_date") String select_date
    );

    @GET("reports/sleep_report_monthly")
    g<BaseBean<List<SleepReportBean>>> getSleepReportMonthly(
            @Query("member_id") int member_id,
            @Query("year") String year,
            @Query("month") String month
    );

    @GET("points/upload_sleepdata_task")
    g<BaseBean> uploadSleepDataTask(
            @Query("member_id") int member_id
    );

    @GET("reports/assessment_report")
    g<BaseBean<AssessmentBean>> getAssessmentReport(
            @Query("member_id") int member_id
    );

    @Multipart
    @POST("reports/create_case_history")
    g<BaseBean> createCaseHistory(
            @Part("member_id") int member_id,
            @Part("creater_id") int creater_id,
            @PartMap Map<String, RequestBody> map
    );

    @GET("reports/delete_case_histories")
    g<BaseBean> deleteCaseHistories(
            @Query("member_id") int member_id,
            @Query("ids") String ids
    );

    @GET("reports/case_histories")
    g<BaseBean<List<CaseHistoryBean>>> getCaseHistories(
            @Query("member_id") int member_id,
            @Query("page") int page
    );

    @GET("reports/check_report")
    g<BaseBean<MedicalReport>> getCheckReport(
            @Query("member_id") int member_id
    );

    @GET("reports/report_recommend")
    g<BaseBean<BaseDataBean>> getReportRecommend(
            @Query("id") int id,
            @Query("category") int category
    );

    @GET("packages/list")
    g<BaseBean<List<PackageBean>>> getPackages(
            @Query("member_id") int member_id,
            @Query("page") int page
    );

    @GET("packages/course_info")
    g<BaseBean<CourseObjectBean>> getCourseInfo(
            @Query("member_id") int member_id,
            @Query("id") int id
    );

    @GET("packages/course_list")
    g<BaseBean<List<CourseListBean>>> getCourseList(
            @Query("member_id") int member_id
    );

    @GET("points/point_trend")
    g<BaseBean<BaseDataBean>> getPointTrend(
            @Query("member_id") int member_id
    );

    @GET("points/list")
    g<BaseBean<BaseDataBean>> getPointsList(
            @Query("member_id") int member_id
    );

    @GET("points/leaderboard")
    g<BaseBean<BaseDataBean>> getPointsLeaderboard(
            @Query("member_id") int member_id,
            @Query("page") int page,
            @Query("category") String category
    );

    @GET("points/point_list")
    g<BaseBean<List<PointsBean>>> getPointList(
            @Query("member_id") int member_id,
            @Query("page") int page
    );

    @GET("points/tasks")
    g<BaseBean<List<TaskBean>>> getTasks(
            @Query("member_id") int member_id
    );

    @GET("other/sign_in")
    g<BaseBean<TaskBean>> signIn(
            @Query("member_id") int member_id,
            @Query("id") int id
    );

    @GET("doctors/departments")
    g<BaseBean<BaseDataBean>> getDepartments();

    @GET("doctors/all_departments")
    g<BaseBean<List<DepartmentBean>>> getAllDepartments();

    @GET("doctors/doctors")
    g<BaseBean<List<DoctorBean>>> getDoctors(
            @QueryMap Map<String, Object> map,
            @Query("page") int page
    );

    @GET("doctors/doctor_info")
    g<BaseBean<BaseDataBean>> getDoctorInfo(
            @Query("id") int id
    );

    @GET("doctors/comments")
    g<BaseBean<List<CommentBean>>> getComments(
            @Query("doctor_id") int doctor_id,
            @Query("page") int page
    );

    @GET("doctors/inquiry_records")
    g<BaseBean<BaseDataBean>> getInquiryRecords(
            @Query("execute_id") int execute_id,
            @Query("doctor_id") int doctor_id,
            @Query("member_id") int member_id
    );

    @Multipart
    @POST("doctors/submit_inquiry")
    g<BaseBean<InquiryBean>> submitInquiry(
            @Part("member_id") int member_id,
            @Part("doctor_id") int doctor_id,
            @PartMap Map<String, RequestBody> map
    );

    @GET("doctors/doctor_inquiries")
    g<BaseBean<List<InquiryBean>>> getDoctorInquiries(
            @Query("doctor_id") int doctor_id,
            @Query("page") int page
    );

    @GET("drugs/drugs_remind")
    g<BaseBean<List<RemindBean>>> getDrugsRemind(
            @Query("member_id") int member_id
    );

    @GET("drugs/remind_info")
    g<BaseBean<RemindBean>> getRemindInfo(
            @Query("member_id") int member_id,
            @Query("id") int id
    );

    @GET("drugs/drugs_list")
    g<BaseBean<List<MedicineBean>>> getDrugsList(
            @Query("member_id") int member_id,
            @Query("page") int page
    );

    @GET("drugs/drug_info")
    g<BaseBean<MedicineBean>> getDrugInfo(
            @Query("id") int id
    );

    @GET("drugs/search_drugs")
    g<BaseBean<List<ProductBean>>> searchDrugs(
            @Query("keywords") String keywords
    );

    @GET("drugs/scan_drugs")
    g<BaseBean<ProductBean>> scanDrugs(
            @Query("since_code") String since_code
    );

    @Multipart
    @POST("drugs/create_drugs")
    g<BaseBean> createDrugs(
            @PartMap Map<String, Object> map,
            @PartMap Map<String, RequestBody> imageMap
    );

    @GET("drugs/delete_drugs")
    g<BaseBean> deleteDrugs(
            @Query("member_id") int member_id,
            @Query("ids") String ids
    );

    @GET("drugs/complete_remind")
    g<BaseBean> completeRemind(
            @Query("member_id") int member_id,
            @Query("id") int id
    );

    @FormUrlEncoded
    @POST("orders/update_order")
    g<BaseBean> updateOrder(@FieldMap Map<String, Object> map);

    @GET("orders/list")
    g<BaseBean<List<OrderBean>>> getOrders(
            @Query("member_id") int member_id,
            @Query("page") int page,
            @Query("status") int status
    );

    @GET("orders/info")
    g<BaseBean<OrderBean>> getOrderInfo(
            @Query("member_id") int member_id,
            @Query("order_id") int order_id
    );

    @FormUrlEncoded
    @POST("addresses/create")
    g<BaseBean<AddressBean>> createAddress(@FieldMap Map<String, Object> map);

    @GET("addresses/delete")
    g<BaseBean> deleteAddress(
            @Query("member_id") int member_id,
            @Query("id") int id
    );

    @FormUrlEncoded
    @POST("addresses/update")
    g<BaseBean> updateAddress(@FieldMap Map<String, Object> map);

    @GET("addresses/set_default")
    g<BaseBean> setDefaultAddress(
            @Query("member_id") int member_id,
            @Query("id") int id
    );

    @GET("addresses/list")
    g<BaseBean<List<AddressBean>>> getAddressList(
            @Query("member_id") int member_id
    );

    @GET("other/sign_up_info")
    g<BaseBean<SignBean>> getSignUpInfo(
            @Query("member_id") int member_id
    );

    @GET("other/sign_up")
    g<BaseBean> signUp(
            @Query("member_id") int member_id,
            @Query("sign_code") String sign_code
    );

    @GET("other/home_data")
    g<BaseBean<BaseDataBean>> getHomeData(
            @Query("member_id") int member_id
    );

    @GET("other/news_list")
    g<BaseBean<List<NewsBean>>> getNewsList(
            @Query("page") int page
    );

    @GET("other/news_info")
    g<BaseBean<NewsBean>> getNewsInfo(
            @Query("id") int id,
            @Query("member_id") int member_id
    );

    @GET("other/share_news")
    g<BaseBean> shareNews(
            @Query("member_id") int member_id,
            @Query("id") int id
    );

    @GET("other/collect_news")
    g<BaseBean> collectNews(
            @Query("id") int id,
            @Query("member_id") int member_id,
            @Query("category") int category
    );

    @Multipart
    @POST("other/submit_feedback")
    g<BaseBean> submitFeedback(
            @Part("member_id") int member_id,
            @PartMap Map<String, RequestBody> map
    );

    @GET("other/areas")
    g<BaseBean<List<AreaBean>>> getAreas();

    @GET("other/second_areas")
    g<BaseBean<List<AreaBean>>> getSecondAreas();

    @GET("other/holiday")
    g<BaseBean<HolidayBean>> getHoliday();

    @GET("services/messages")
    g<BaseBean<List<MessageBean>>> getMessages(
            @Query("member_id") int member_id,
            @Query("page") int page
    );

    @FormUrlEncoded
    @POST("devices/bind_equip")
    g<BaseBean> bindEquip(@FieldMap Map<String, Object> map);

    @GET("devices/equip")
    g<BaseBean<List<EquipBean>>> getEquipList(
            @Query("member_id") int member_id,
            @Query("category") int category
    );

    @GET("devices/today_equip_data")
    g<BaseBean<BaseDataBean>> getTodayEquipData(
            @Query("member_id") int member_id,
            @Query("category") int category
    );

    @GET("devices/unbind_equip")
    g<BaseBean> unbindEquip(
            @Query("member_id") int member_id,
            @Query("equip_id") int equip_id
    );

    @GET("devices/update_equip_status")
    g<BaseBean> updateEquipStatus(
            @Query("member_id") int member_id,
            @Query("equip_id") int equip_id
    );

    @GET("history/{category}")
    g<BaseBean<HistoryBean>> getHistoryByCategory(
            @Path("category") String category,
            @Query("member_id") int member_id
    );

    @FormUrlEncoded
    @POST("history/{category}")
    g<BaseBean> postHistoryByCategory(
            @Path("category") String category,
            @FieldMap Map<String, Object> map
    );

    @GET("history/health_history")
    g<BaseBean<List<HealthHistoryBean>>> getHealthHistory(
            @Query("member_id") int member_id
    );

    @GET("product/get_products_by_calssfy")
    g<BaseBean<List<ProductBean>>> getProductsByClassify(
            @Query("classfy_id") int classfy_id,
            @Query("page") int page
    );

    @GET("product/shop_home")
    g<BaseBean<BaseProductBean>> getShopHome();

    @GET("product/search_products")
    g<BaseBean<List<ProductBean>>> searchProducts(
            @Query("keywords") String keywords,
            @Query("page") int page
    );

    @GET
    g<BaseBean> getByUrl(@Url String url, @Query("mac") String mac);

    @GET
    g<BaseBean> fetchByUrl(@Url String url, @Query("mac") String mac);

    @FormUrlEncoded
    @POST
    g<BaseBean> postByUrl(@Url String url, @FieldMap Map<String, Object> map);
}
