/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose implementation
 * RetrofitManager builds with a Gson converter and an RxJava 2 call adapter. Each method returns a
 * cold Observable that sends its request only when subscribed and then emits one parsed BaseBean
 * or an error, such as an HttpException for a non-2xx status. Paths are relative, so they resolve
 * against the configured base URL; the last three methods take a full @Url instead. Writes send
 * maps as form fields, lookups send query parameters, and uploads send multipart parts.
 */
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

import io.reactivex.Observable;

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

/**
 * Retrofit checks these annotations when a method is first called rather than at create time, so a
 * wrongly annotated method fails on its first use, not when the app starts.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("users/login")
    Observable<BaseBean<MemberBean>> login(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("users/third_login")
    Observable<BaseBean<MemberBean>> thirdLogin(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("users/third_oauth")
    Observable<BaseBean<MemberBean>> bindThirdUser(@FieldMap Map<String, Object> map);

    /**
     * A null String query value is dropped from the URL, but the primitive member_id is always
     * sent, so a missing id arrives as member_id=0 rather than being left out.
     */
    @GET("users/third_unoauth")
    Observable<BaseBean<MemberBean>> unbindThirdUser(
            @Query("openid") String openid,
            @Query("type_name") String type_name,
            @Query("member_id") int member_id
    );

    @FormUrlEncoded
    @POST("users/third_regist")
    Observable<BaseBean<MemberBean>> thirdRegister(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("users/regist")
    Observable<BaseBean<MemberBean>> register(@FieldMap Map<String, Object> map);

    /**
     * The raw BaseBean gives Gson no type argument, so nothing typed by that parameter is parsed
     * into a bean; callers can read only the envelope.
     */
    @FormUrlEncoded
    @POST("users/reset_password")
    Observable<BaseBean> resetPassword(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("users/update_password")
    Observable<BaseBean> updatePassword(@FieldMap Map<String, Object> map);

    /**
     * Logout goes out as a GET with the member id in the query string, so it carries no body and
     * is sent again if the Observable is subscribed twice.
     */
    @GET("users/logout")
    Observable<BaseBean> logout(
            @Query("member_id") int member_id
    );

    @FormUrlEncoded
    @POST("users/active")
    Observable<BaseBean<MemberBean>> activate(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("members/update")
    Observable<BaseBean<MemberBean>> updateMemberInfo(@FieldMap Map<String, Object> map);

    /**
     * The int part has no RequestBody, so the registered Gson converter writes it as a JSON body
     * part. Each RequestBody in the map is sent as given, with its key used as the part name in
     * the Content-Disposition header.
     */
    @Multipart
    @POST("members/update_avatar")
    Observable<BaseBean<MemberBean>> uploadAvatar(
            @Part("member_id") int member_id,
            @PartMap Map<String, RequestBody> map
    );

    @GET("members/info")
    Observable<BaseBean<MemberBean>> getMemberInfo(
            @Query("member_id") int member_id
    );

    /**
     * Both ids are primitives, so each is always sent, even when zero.
     */
    @GET("members/family_info")
    Observable<BaseBean<MemberBean>> getFamilyInfo(
            @Query("member_id") int member_id,
            @Query("family_id") int family_id
    );

    /**
     * The list type argument is carried through to Gson, so the payload is parsed into a List of
     * MemberBean rather than generic maps.
     */
    @GET("members/families")
    Observable<BaseBean<List<MemberBean>>> getFamilyMembers(
            @Query("member_id") int member_id
    );

    @GET("members/unbind_family")
    Observable<BaseBean> unbindFamily(
            @Query("member_id") int member_id,
            @Query("family_id") int family_id
    );

    @FormUrlEncoded
    @POST("members/add_family")
    Observable<BaseBean> addFamily( @FieldMap Map<String, Object> map);

    @GET("members/health_manager")
    Observable<BaseBean<ManagerBean>> getManagerInfo(
            @Query("member_id") int member_id
    );

    @GET("members/local_store")
    Observable<BaseBean<LocalStoreBean>> getLocalStore(
            @Query("member_id") int member_id
    );

    @FormUrlEncoded
    @POST("members/scan_add_family")
    Observable<BaseBean> addFamilyByIdentifier(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("members/update_appellation")
    Observable<BaseBean> editFamilyNickname(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("members/update_channel")
    Observable<BaseBean> uploadChannel(@FieldMap Map<String, Object> map);

    /**
     * Only the member id is sent, so the response's content is decided by the server.
     */
    @GET("reports/lately_data")
    Observable<BaseBean<BaseDataBean>> getLatelyHealthData(
            @Query("member_id") int member_id
    );

    @FormUrlEncoded
    @POST("reports/add_bp_value")
    Observable<BaseBean<BpDayReportBean>> uploadBp(@FieldMap Map<String, Object> map);

    /**
     * check_date is sent exactly as passed; nothing here formats dates, so callers must supply the
     * text form the server expects.
     */
    @GET("reports/bp_day_report")
    Observable<BaseBean<BaseDataBean>> getBpDayReport(
            @Query("member_id") int member_id,
            @Query("check_date") String check_date
    );

    /**
     * The range is two plain strings, and the client neither orders nor checks them.
     */
    @GET("reports/bp_reports")
    Observable<BaseBean<BaseDataBean>> getBpRangeReport(
            @Query("member_id") int member_id,
            @Query("start_date") String start_date,
            @Query("end_date") String end_date
    );

    @FormUrlEncoded
    @POST("reports/add_bs_value")
    Observable<BaseBean<BsReportBean>> addBsRecord(@FieldMap Map<String, Object> map);

    @GET("reports/bs_day_report")
    Observable<BaseBean<BaseDataBean>> getBsDayReport(
            @Query("member_id") int member_id,
            @Query("check_date") String check_date
    );

    /**
     * The window is given as a start string plus a day count, unlike getBpRangeReport, which takes
     * a start and an end.
     */
    @GET("reports/bs_chart_report")
    Observable<BaseBean<List<BsReportBean>>> getBsReports(
            @Query("member_id") int member_id,
            @Query("start") String start,
            @Query("days") int days
    );

    @FormUrlEncoded
    @POST("reports/add_bo_value")
    Observable<BaseBean<List<BoBean>>> uploadBoReport(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("reports/add_whf_value")
    Observable<BaseBean<WeightReportBean>> uploadWeight(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("reports/add_temp")
    Observable<BaseBean<BaseDataBean>> addTempRecord(@FieldMap Map<String, Object> map);

    /**
     * page is a primitive, so it is always in the query; the paging base is decided by the server.
     */
    @GET("reports/weight_report")
    Observable<BaseBean<List<WeightReportBean>>> getDayReports(
            @Query("member_id") int member_id,
            @Query("page") int page
    );

    @GET("reports/fat_chart_report")
    Observable<BaseBean<BaseDataBean>> getWeightReport(
            @Query("member_id") int member_id,
            @Query("start") String start,
            @Query("days") int days
    );

    /**
     * month is a String and year an int here, while getSleepReportMonth takes both as Strings;
     * Retrofit turns either into the same query text, for example an int 7 and the String "7" both
     * become month=7.
     */
    @GET("reports/fat_month_report")
    Observable<BaseBean<BaseDataBean>> getMonthReport(
            @Query("member_id") int member_id,
            @Query("month") String month,
            @Query("year") int year
    );

    @GET("reports/sleep_report")
    Observable<BaseBean<SleepReportBean>> getSleepReport(
            @Query("member_id") int member_id,
            @Query("select_date") String select_date
    );

    @GET("reports/sleep_report_monthly")
    Observable<BaseBean<List<SleepReportBean>>> getSleepReportMonth(
            @Query("member_id") int member_id,
            @Query("year") String year,
            @Query("month") String month
    );

    /**
     * A GET under the points path is used for this sleep-upload task, so it carries no body and
     * can be resent by resubscribing.
     */
    @GET("points/upload_sleepdata_task")
    Observable<BaseBean> completeSleepTask(
            @Query("member_id") int member_id
    );

    @GET("reports/assessment_report")
    Observable<BaseBean<AssessmentBean>> getAssessment(
            @Query("member_id") int member_id
    );

    /**
     * Two int parts go through the Gson converter, and the map's RequestBody parts are sent as
     * they are.
     */
    @Multipart
    @POST("reports/create_case_history")
    Observable<BaseBean> createMedicalArchival(
            @Part("member_id") int member_id,
            @Part("creater_id") int creater_id,
            @PartMap Map<String, RequestBody> map
    );

    /**
     * Several ids travel in a single query parameter, so the caller must join them into one string
     * before the call.
     */
    @GET("reports/delete_case_histories")
    Observable<BaseBean> deleteCaseHistory(
            @Query("member_id") int member_id,
            @Query("ids") String ids
    );

    @GET("reports/case_histories")
    Observable<BaseBean<List<CaseHistoryBean>>> getCaseHistory(
            @Query("member_id") int member_id,
            @Query("page") int page
    );

    @GET("reports/check_report")
    Observable<BaseBean<MedicalReport>> getMedicalReport(
            @Query("member_id") int member_id
    );

    /**
     * The report's id and a numeric category together choose what comes back; both are always
     * sent.
     */
    @GET("reports/report_recommend")
    Observable<BaseBean<BaseDataBean>> getReportDetails(
            @Query("id") int id,
            @Query("category") int category
    );

    /**
     * Pages are requested one at a time; no paging state is kept here.
     */
    @GET("packages/list")
    Observable<BaseBean<List<PackageBean>>> getPackageList(
            @Query("member_id") int member_id,
            @Query("page") int page
    );

    @GET("packages/course_info")
    Observable<BaseBean<CourseObjectBean>> getCourseDetails(
            @Query("member_id") int member_id,
            @Query("id") int id
    );

    @GET("packages/course_list")
    Observable<BaseBean<List<CourseListBean>>> getCourseList(
            @Query("member_id") int member_id
    );

    @GET("points/point_trend")
    Observable<BaseBean<BaseDataBean>> getPointsTrend(
            @Query("member_id") int member_id
    );

    @GET("points/list")
    Observable<BaseBean<BaseDataBean>> getPointSummary(
            @Query("member_id") int member_id
    );

    @GET("points/leaderboard")
    Observable<BaseBean<BaseDataBean>> getLeaderboard(
            @Query("member_id") int member_id,
            @Query("page") int page,
            @Query("category") String category
    );

    @GET("points/point_list")
    Observable<BaseBean<List<PointsBean>>> getPointList(
            @Query("member_id") int member_id,
            @Query("page") int page
    );

    @GET("points/tasks")
    Observable<BaseBean<List<TaskBean>>> getTasks(
            @Query("member_id") int member_id
    );

    /**
     * A GET on a sign_in path with a task id completes a task, and the response is parsed as a
     * TaskBean.
     */
    @GET("other/sign_in")
    Observable<BaseBean<TaskBean>> completeTask(
            @Query("member_id") int member_id,
            @Query("id") int id
    );

    /**
     * Takes no parameters, so every caller gets the same request.
     */
    @GET("doctors/departments")
    Observable<BaseBean<BaseDataBean>> getDepartments();

    @GET("doctors/all_departments")
    Observable<BaseBean<List<DepartmentBean>>> getAllDepartments();

    @GET("doctors/doctors")
    Observable<BaseBean<List<DoctorBean>>> searchDoctors(
            @QueryMap Map<String, Object> map,
            @Query("page") int page
    );

    @GET("doctors/doctor_info")
    Observable<BaseBean<BaseDataBean>> getDoctorInfo(
            @Query("id") int id
    );

    @GET("doctors/comments")
    Observable<BaseBean<List<CommentBean>>> getDoctorComments(
            @Query("doctor_id") int doctor_id,
            @Query("page") int page
    );

    @GET("doctors/inquiry_records")
    Observable<BaseBean<BaseDataBean>> getInquiryRecords(
            @Query("execute_id") int execute_id,
            @Query("doctor_id") int doctor_id,
            @Query("member_id") int member_id
    );

    /**
     * Works like submitting a case history: the ids are Gson-written parts and the map supplies
     * the other parts as raw RequestBody values.
     */
    @Multipart
    @POST("doctors/submit_inquiry")
    Observable<BaseBean<InquiryBean>> submitInquiry(
            @Part("member_id") int member_id,
            @Part("doctor_id") int doctor_id,
            @PartMap Map<String, RequestBody> map
    );

    @GET("doctors/doctor_inquiries")
    Observable<BaseBean<List<InquiryBean>>> getInquiryList(
            @Query("doctor_id") int doctor_id,
            @Query("page") int page
    );

    @GET("drugs/drugs_remind")
    Observable<BaseBean<List<RemindBean>>> getDrugsRemind(
            @Query("member_id") int member_id
    );

    @GET("drugs/remind_info")
    Observable<BaseBean<RemindBean>> getRemindDetail(
            @Query("member_id") int member_id,
            @Query("id") int id
    );

    @GET("drugs/drugs_list")
    Observable<BaseBean<List<MedicineBean>>> getMedicineList(
            @Query("member_id") int member_id,
            @Query("page") int page
    );

    @GET("drugs/drug_info")
    Observable<BaseBean<MedicineBean>> getMedicineInfo(
            @Query("id") int id
    );

    @GET("drugs/search_drugs")
    Observable<BaseBean<List<ProductBean>>> searchDrugs(
            @Query("keywords") String keywords
    );

    /**
     * The scanned code is passed as the since_code query value, and a null code drops the
     * parameter entirely.
     */
    @GET("drugs/scan_drugs")
    Observable<BaseBean<ProductBean>> queryProductByBarcode(
            @Query("since_code") String since_code
    );

    /**
     * Map<String, Object> values have no RequestBody, so each one is written by the Gson
     * converter, which sends a String value as JSON text with quotes; imageMap values pass through
     * unchanged. If both maps are empty, the multipart body has no parts and building the request
     * throws an IllegalStateException.
     */
    @Multipart
    @POST("drugs/create_drugs")
    Observable<BaseBean> addMedicine(
            @PartMap Map<String, Object> map,
            @PartMap Map<String, RequestBody> imageMap
    );

    /**
     * ids is a single joined string, as in deleteCaseHistory.
     */
    @GET("drugs/delete_drugs")
    Observable<BaseBean> deleteMedicine(
            @Query("member_id") int member_id,
            @Query("ids") String ids
    );

    @GET("drugs/complete_remind")
    Observable<BaseBean> completeRemind(
            @Query("member_id") int member_id,
            @Query("id") int id
    );

    /**
     * Fields are posted as a form, and the response carries no typed payload.
     */
    @FormUrlEncoded
    @POST("orders/update_order")
    Observable<BaseBean> updateOrder(@FieldMap Map<String, Object> map);

    /**
     * status is a primitive, so a filter is always sent; no value here stands for "all".
     */
    @GET("orders/list")
    Observable<BaseBean<List<OrderBean>>> getOrders(
            @Query("member_id") int member_id,
            @Query("page") int page,
            @Query("status") int status
    );

    @GET("orders/info")
    Observable<BaseBean<OrderBean>> getOrderDetails(
            @Query("member_id") int member_id,
            @Query("order_id") int order_id
    );

    /**
     * Unlike editAddress, creation returns an AddressBean, so the caller gets the saved record
     * back.
     */
    @FormUrlEncoded
    @POST("addresses/create")
    Observable<BaseBean<AddressBean>> addAddress(@FieldMap Map<String, Object> map);

    @GET("addresses/delete")
    Observable<BaseBean> deleteAddress(
            @Query("member_id") int member_id,
            @Query("id") int id
    );

    @FormUrlEncoded
    @POST("addresses/update")
    Observable<BaseBean> editAddress(@FieldMap Map<String, Object> map);

    /**
     * Default selection is a GET carrying the member and address ids, with no body.
     */
    @GET("addresses/set_default")
    Observable<BaseBean> setDefaultAddress(
            @Query("member_id") int member_id,
            @Query("id") int id
    );

    @GET("addresses/list")
    Observable<BaseBean<List<AddressBean>>> getAddressList(
            @Query("member_id") int member_id
    );

    @GET("other/sign_up_info")
    Observable<BaseBean<SignBean>> getSignInfo(
            @Query("member_id") int member_id
    );

    @GET("other/sign_up")
    Observable<BaseBean> submitSign(
            @Query("member_id") int member_id,
            @Query("sign_code") String sign_code
    );

    /**
     * The response is a BaseDataBean, the same wrapper many report calls here use, so its fields
     * depend on the endpoint.
     */
    @GET("other/home_data")
    Observable<BaseBean<BaseDataBean>> getHomeData(
            @Query("member_id") int member_id
    );

    @GET("other/news_list")
    Observable<BaseBean<List<NewsBean>>> getNewsList(
            @Query("page") int page
    );

    @GET("other/news_info")
    Observable<BaseBean<NewsBean>> getNewsInfo(
            @Query("id") int id,
            @Query("member_id") int member_id
    );

    @GET("other/share_news")
    Observable<BaseBean> shareNews(
            @Query("member_id") int member_id,
            @Query("id") int id
    );

    /**
     * id, member_id and category are all primitives and always sent, so category 0 is a real
     * value, not "unset".
     */
    @GET("other/collect_news")
    Observable<BaseBean> likeNews(
            @Query("id") int id,
            @Query("member_id") int member_id,
            @Query("category") int category
    );

    /**
     * Only member_id is fixed; the other feedback parts come from the map as RequestBody values.
     */
    @Multipart
    @POST("other/submit_feedback")
    Observable<BaseBean> submitFeedback(
            @Part("member_id") int member_id,
            @PartMap Map<String, RequestBody> map
    );

    /**
     * Takes no arguments and returns a list of AreaBean; getSecondAreas has the same shape on a
     * different path.
     */
    @GET("other/areas")
    Observable<BaseBean<List<AreaBean>>> getAreas();

    @GET("other/second_areas")
    Observable<BaseBean<List<AreaBean>>> getSecondAreas();

    @GET("other/holiday")
    Observable<BaseBean<HolidayBean>> getHoliday();

    /**
     * Messages are paged by member; each call fetches one page.
     */
    @GET("services/messages")
    Observable<BaseBean<List<MessageBean>>> getMessageList(
            @Query("member_id") int member_id,
            @Query("page") int page
    );

    /**
     * Binding posts a form, while unbinding and status updates below use GETs with query ids.
     */
    @FormUrlEncoded
    @POST("devices/bind_equip")
    Observable<BaseBean> bindEquip(@FieldMap Map<String, Object> map);

    @GET("devices/equip")
    Observable<BaseBean<List<EquipBean>>> getEquipList(
            @Query("member_id") int member_id,
            @Query("category") int category
    );

    @GET("devices/today_equip_data")
    Observable<BaseBean<BaseDataBean>> getTodayEquipData(
            @Query("member_id") int member_id,
            @Query("category") int category
    );

    @GET("devices/unbind_equip")
    Observable<BaseBean> unbindEquipment(
            @Query("member_id") int member_id,
            @Query("equip_id") int equip_id
    );

    @GET("devices/update_equip_status")
    Observable<BaseBean> updateEquipStatus(
            @Query("member_id") int member_id,
            @Query("equip_id") int equip_id
    );

    /**
     * The category string replaces {category} and is URL-encoded, so a "/" inside it becomes %2F
     * and cannot add a path level. A null category throws an IllegalArgumentException.
     */
    @GET("history/{category}")
    Observable<BaseBean<HistoryBean>> getHistoryByCategory(
            @Path("category") String category,
            @Query("member_id") int member_id
    );

    /**
     * The path is the same as getHistoryByCategory, but this sends a POST with form fields, and
     * the response is untyped.
     */
    @FormUrlEncoded
    @POST("history/{category}")
    Observable<BaseBean> postHistoryByCategory(
            @Path("category") String category,
            @FieldMap Map<String, Object> map
    );

    @GET("history/health_history")
    Observable<BaseBean<List<HealthHistoryBean>>> getHealthHistory(
            @Query("member_id") int member_id
    );

    /**
     * The path is used exactly as written, and classfy_id and page are always sent.
     */
    @GET("product/get_products_by_calssfy")
    Observable<BaseBean<List<ProductBean>>> getProductList(
            @Query("classfy_id") int classfy_id,
            @Query("page") int page
    );

    /**
     * No parameters; all shop home data comes back in one BaseProductBean.
     */
    @GET("product/shop_home")
    Observable<BaseBean<BaseProductBean>> getShopProducts();

    @GET("product/search_products")
    Observable<BaseBean<List<ProductBean>>> searchProducts(
            @Query("keywords") String keywords,
            @Query("page") int page
    );

    @GET
    Observable<BaseBean> cleanMessage(@Url String url, @Query("mac") String mac);

    @GET
    Observable<BaseBean> getRealTimeData(@Url String url, @Query("mac") String mac);

    @FormUrlEncoded
    @POST
    Observable<BaseBean> uploadMessage(@Url String url, @FieldMap Map<String, String> map);
}
