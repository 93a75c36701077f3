/*
 * Shows one doctor's profile, comments and inquiries, loaded by the doctor id from the launching
 * intent. initView reads that id and prepares two vertical lists. initData requests the doctor
 * info on an IO thread and renders it on the main thread through showDoctor, and a state view over
 * the refresh layout switches between loading, content and error. Clicks open a notice dialog or
 * other activities. Returning from SubmitInquiryActivity with result 200 runs initData again.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.CommentAdapter;
import com.jaldevo.health.elder.adapter.InquiryAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.CommentBean;
import com.jaldevo.health.elder.bean.DoctorBean;
import com.jaldevo.health.elder.bean.InquiryBean;
import com.jaldevo.library.utils.ImageLoader;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.ExpandTextView;
import com.jaldevo.library.widget.NormalDialog;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.gyf.barlibrary.BarHide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

@SuppressLint("SetTextI18n")
public class DoctorInfoActivity extends BaseActivity {
  @BindString(R.string.title_doctor_info) String strTitle;
  @BindString(R.string.know) String strKnow;
  @BindString(R.string.service_notice) String strServiceNotice;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tv_title) TextView tvTitle;

  @BindView(R.id.smartrefresh) SmartRefreshLayout layout;
  @BindView(R.id.iv_header) RoundedImageView ivHeader;
  @BindView(R.id.tv_doctor_name) TextView tvDoctorName;
  @BindView(R.id.iv_gender) ImageView ivGender;
  @BindView(R.id.tv_doctor_department) TextView tvDoctorDepartment;
  @BindView(R.id.tv_doctor_level) TextView tvDoctorLevel;
  @BindView(R.id.tv_doctor_hospital) TextView tvDoctorHospital;
  @BindView(R.id.tv_doctor_score) TextView tvDoctorScore;
  @BindView(R.id.tv_doctor_work_year) TextView tvDoctorWorkYear;
  @BindView(R.id.etv_doctor_excel) ExpandTextView etvDoctorExcel;

  @BindView(R.id.tv_image_service_price) TextView tvImageServicePrice;
  @BindView(R.id.layout_image_consult) LinearLayout layoutImageConsult;
  @BindView(R.id.tv_call_service_price) TextView tvCallServicePrice;
  @BindView(R.id.layout_call_consult) LinearLayout layoutCallConsult;
  @BindView(R.id.tv_video_service_price) TextView tvVideoServicePrice;
  @BindView(R.id.layout_video_consult) LinearLayout layoutVideoConsult;

  @BindView(R.id.recyclerview_comment) RecyclerView rvComment;
  @BindView(R.id.recyclerview_inquiry) RecyclerView rvInquiry;

  /**
   * Read once in initView; reused for every request and passed as the "doctor_id" extra to each
   * activity opened from here.
   */
  private int doctorId;

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    immersionBar.titleBar(toolbar).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).statusBarDarkFont(true,0.2f).init();
    setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_doctor_info;
  }

  @Override
  protected void initView() {
    // The id has to be set here, before initData sends it to the server.
    doctorId = getIntExtra2("doctor_id");

    // With nested scrolling off, this list no longer passes its scroll events to a scrolling
    // parent.
    rvComment.setNestedScrollingEnabled(false);
    rvComment.setHasFixedSize(true);
    rvComment.setLayoutManager(new LinearLayoutManager(this));
    rvComment.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL,2,R.color.divider));

    rvInquiry.setNestedScrollingEnabled(false);
    rvInquiry.setHasFixedSize(true);
    rvInquiry.setLayoutManager(new LinearLayoutManager(this));
    rvInquiry.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL,2,R.color.divider));
  }

  @Override
  protected void initData() {
    // Loading is shown until a callback replaces it with content or an error.
    stateView.showLoading();
    // subscribeOn moves the request to the IO scheduler and observeOn delivers results on the main
    // thread, where the views may be touched; bindToLifecycle ends the stream at the matching
    // lifecycle event, so callbacks do not reach a torn-down activity.
    RetrofitManager.getInstance().getApi().getDoctorInfo(doctorId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
        .subscribe(new Observer<BaseBean<BaseDataBean>>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(BaseBean<BaseDataBean> doctorBeanBaseBean) {
            // A response that arrives but reports failure shows the error view and renders
            // nothing, just as a transport error does in onError.
            if (doctorBeanBaseBean.success()) {
              stateView.showContent();
              showDoctor(doctorBeanBaseBean.getData());
            } else {
              stateView.showError();
            }
          }

          @Override
          public void onError(Throwable e) {
            stateView.showError();
            Logger.error("TAG","onError----"+e.getMessage());
          }

          @Override
          public void onComplete() {
          }
        });
  }

  /**
   * Expects the doctor and both lists to be non-null: the toString calls on the lists run first
   * and would throw on null.
   */
  private void showDoctor(BaseDataBean dataBean) {
    DoctorBean doctorBean = dataBean.getDoctor();
    List<CommentBean> commentBeans = dataBean.getComments();
    List<InquiryBean> inquiryBeans = dataBean.getInquiries();

    Logger.debug("TAG","commentBeans: "+commentBeans.toString());
    Logger.debug("TAG","inquiryBeans: "+inquiryBeans.toString());
    // Gender 0 chooses the male placeholder; any other value chooses the female one. The same rule
    // picks the gender icon below.
    ImageLoader.loadImage(context,ivHeader,doctorBean.getAvatarUrl(),
        doctorBean.getGender() == 0 ? R.drawable.icon_header_man : R.drawable.icon_header_women);
    tvDoctorHospital.setText(doctorBean.getHospital());
    tvDoctorLevel.setText(doctorBean.getLevel());
    tvDoctorName.setText(doctorBean.getName());
    tvDoctorScore.setText(doctorBean.getScore());
    tvDoctorWorkYear.setText(doctorBean.getWorkYears());
    // The sub-department is preferred; for example, if it is empty and the department is
    // "Cardiology", "Cardiology" is shown.
    tvDoctorDepartment.setText(
        StringUtils.isNotEmpty(doctorBean.getSubDepartment()) ? doctorBean.getSubDepartment() : doctorBean.getDepartment());
    // Prefixes the expertise text with a fixed label.
    etvDoctorExcel.setText("擅长："+doctorBean.getExcel());

    ivGender.setImageResource(doctorBean.getGender() == 0 ? R.drawable.icon_male : R.drawable.icon_female);

    // New adapters are built on every load, so a reload after an inquiry replaces both lists
    // rather than appending to them.
    CommentAdapter commentAdapter = new CommentAdapter(commentBeans);
    rvComment.setAdapter(commentAdapter);

    InquiryAdapter inquiryAdapter = new InquiryAdapter(inquiryBeans);
    rvInquiry.setAdapter(inquiryAdapter);

    // Rows for services that are not open are hidden, but their prices are still formatted, so
    // every price object must be non-null even when its row is hidden.
    layoutCallConsult.setVisibility(doctorBean.isOpenCall() ? View.VISIBLE : View.GONE);
    tvCallServicePrice.setText(StringUtils.formatPrice(doctorBean.getCallPrice().doubleValue()));
    layoutImageConsult.setVisibility(doctorBean.isOpenImage() ? View.VISIBLE : View.GONE);
    tvImageServicePrice.setText(StringUtils.formatPrice(doctorBean.getImagePrice().doubleValue()));
    layoutVideoConsult.setVisibility(doctorBean.isOpenVideo() ? View.VISIBLE : View.GONE);
    tvVideoServicePrice.setText(StringUtils.formatPrice(doctorBean.getVideoPrice().doubleValue()));
  }

  @Override
  protected View getStateViewTarget() {
    return layout;
  }

  @OnClick({
      R.id.tv_service_notice, R.id.layout_image_consult, R.id.layout_comment, R.id.layout_inquiry
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_service_notice:
        new NormalDialog(context)
            .create()
            .setTitle("问诊须知")
            .setMessage(strServiceNotice)
            .setConfirmButton(strKnow,(View.OnClickListener) null)
            .show();
        break;
      case R.id.layout_image_consult:
        // Request code 200 pairs with the check in onActivityResult.
        openActivity(SubmitInquiryActivity.class,"doctor_id",doctorId,200);
        break;
      case R.id.layout_comment:
        openActivity(CommentActivity.class,"doctor_id",doctorId,false);
        break;
      case R.id.layout_inquiry:
        openActivity(InquiryActivity.class,"doctor_id",doctorId,false);
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both codes must be 200. For example, SubmitInquiryActivity finishing with result 200 reloads
    // the page; a cancelled return leaves it unchanged.
    if(requestCode == 200 && resultCode == 200){
      initData();
    }
  }
}
