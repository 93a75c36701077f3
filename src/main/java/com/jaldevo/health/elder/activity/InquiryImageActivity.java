/*
 * Shows a doctor's profile card and a list of that doctor's inquiry records, loaded from the
 * server for one execution. initView reads the execution and doctor ids from the launching intent
 * and the member id from the application. initData then requests the records for those three ids
 * on an IO thread and handles the reply on the main thread. A successful reply goes to showData,
 * which fills the header views and hands the record list to the adapter. A failed reply or an
 * error switches the state view to retry, and tapping retry runs initData again.
 */
package com.jaldevo.health.elder.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.InquiryChartAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.DoctorBean;
import com.jaldevo.health.elder.bean.InquiryRecordBean;
import com.jaldevo.library.utils.ImageLoader;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InquiryImageActivity extends BaseActivity implements OnRefreshListener {
    /**
     * All three ids are sent as query parameters by initData; they keep whatever values initView
     * assigned.
     */
    private int executeId, userId, doctorId;
    /**
     * The adapter's backing list; showData only ever appends to it with addAll.
     */
    private List<InquiryRecordBean> inquiryRecords = new ArrayList<>();
    private InquiryChartAdapter chartAdapter;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindString(R.string.title_inquiry_image)
    String strTitle;

    @BindView(R.id.iv_header)
    RoundedImageView ivHeader;//头像
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;//姓名
    @BindView(R.id.iv_gender)
    ImageView ivGender;//性别
    @BindView(R.id.tv_doctor_department)
    TextView tvDoctorDepartment;//科室
    @BindView(R.id.tv_doctor_level)
    TextView tvDoctorLevel;//医生等级
    @BindView(R.id.tv_doctor_hospital)
    TextView tvDoctorHospital;//医生医院

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inquiry_image_chart;
    }

    @Override
    protected void initView() {
        // The request in initData reads these fields as they are set here.
        executeId = getIntExtra2("execute_id");
        doctorId = getIntExtra2("doctor_id");
        userId = MyApplication.getInstance().getMemberId();
        smartRefreshLayout.setOnRefreshListener(this);
        // Load-more is switched off, while the refresh listener stays registered on the layout.
        smartRefreshLayout.setEnableLoadmore(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The retry button repeats the whole request, including the loading state.
        stateView.setOnRetryClickListener(this::initData);
    }

    @Override
    protected void initData() {
        // The loading view stays up until handleResponse or onError replaces it with content or
        // retry.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .getInquiryRecords(executeId, doctorId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<BaseDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<BaseDataBean> baseBean) {
                        handleResponse(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures end here: the retry view is shown and the
                        // message is logged.
                        stateView.showRetry();
                        Logger.e("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleResponse(BaseBean response) {
                        // The payload is read only when success() is true; any other reply shows
                        // retry without touching the views.
                        if (response.success()) {
                            stateView.showContent();
                            // The cast is needed because handleResponse takes a raw BaseBean.
                            showData((BaseDataBean) response.getData());
                        } else {
                            stateView.showRetry();
                        }
                    }
                });
    }

    private void showData(BaseDataBean data) {
        DoctorBean bean = data.getDoctor();
        // A gender of 0 selects the man placeholder avatar; any other value selects the woman
        // placeholder.
        ImageLoader.load(context, ivHeader, bean.getAvatarUrl(), bean.getGender() == 0 ?
                R.drawable.icon_header_man : R.drawable.icon_header_women);
        tvDoctorHospital.setText(bean.getHospital());
        tvDoctorLevel.setText(bean.getLevel());
        tvDoctorName.setText(bean.getName());
        // The sub-department is shown when it is non-empty; otherwise the department is shown.
        tvDoctorDepartment.setText(StringUtils.isNotEmpty(bean.getSubDepartment()) ? bean.getSubDepartment() : bean.getDepartment());
        ivGender.setImageResource(bean.getGender() == 0 ? R.drawable.icon_male : R.drawable.icon_female);
        inquiryRecords.addAll(data.getInquiryRecords());
        // A new adapter is built over the shared list and attached each time showData runs.
        chartAdapter = new InquiryChartAdapter(this, inquiryRecords);
        recyclerview.setAdapter(chartAdapter);
    }

    /**
     * Required by the implemented OnRefreshListener interface. The body is empty, so this callback has no effect
     * here.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }
}
