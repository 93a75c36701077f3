/*
 * Shows the details of one course for the logged-in member. initView reads the course id from the
 * intent and the member id from MyApplication, and initData sends both in a single request whose
 * result fills six text views on the main thread. The type label is looked up in the
 * course_category string array by the course's sub-category number, and the time line joins the
 * start and end times. A failed request shows the error view, and retry reruns initData.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.CourseObjectBean;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@SuppressLint({"SetTextI18n"})
public class CourseDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_course_address)
    TextView tvCourseAddress;
    @BindView(R.id.tv_course_content)
    TextView tvCourseContent;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.tv_course_type)
    TextView tvCourseType;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindString(R.string.title_course_details)
    String title;
    // Indexed by getSubCategory in handleDetail, so the server's value must lie between 0 and the
    // array length minus one.
    @BindArray(R.array.course_category)
    String[] courseType;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    // Both ids are set in initView and sent together with the details request.
    private int userId, courseId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_details;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true, 0.2f).init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected void initView() {
        courseId = getIntExtra2("id");
        userId = MyApplication.getInstance().getMemberId();
        // Retry on the error view reruns the whole request with the same ids.
        stateView.setOnRetryClickListener(this::initData);
    }

    @Override
    protected void initData() {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().getCourseDetails(userId, courseId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(CourseDetailsActivity.this.bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Object o) {
                        handleDetail((BaseBean<CourseObjectBean>)o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showError();
                        Logger.log("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleDetail(BaseBean<CourseObjectBean> info) {
                        // Content is shown before the success check, so a response with success
                        // false leaves the content view visible with the text views unfilled.
                        stateView.showContent();
                        if (info.success()) {
                            CourseObjectBean courseObject = info.getData();
                            tvCourseAddress.setText(courseObject.getClassroom().getAddress());
                            tvCourseContent.setText(courseObject.getCourse().getContent());
                            tvCourseName.setText(courseObject.getCourse().getName());
                            // Joins a currency sign, the price, a slash and the unit; for example,
                            // price 50 with unit "hour" reads "￥50/hour".
                            tvCoursePrice.setText("￥" + courseObject.getCourse().getPrice() + "/" + courseObject.getCourse().getUnit());
                            tvCourseType.setText(courseType[courseObject.getCourse().getSubCategory()]);
                            // The start is formatted with "MM.dd(E) HH:mm" and the end with
                            // "-HH:mm", so the line shows the start's date, weekday and time
                            // followed by only the end's time of day.
                            tvCourseTime.setText(DateUtils.formatDateTime(courseObject.getStartTime(), "MM.dd(E) HH:mm") + DateUtils.formatDateTime(courseObject.getEndTime(), "-HH:mm"));
                        }
                    }
                });
    }

    @Override
    protected View getStateViewTarget() {
        // The loading and error views cover the refresh layout.
        return smartrefresh;
    }
}
