/*
 * Shows one health report, chosen by the "category" extra: blood pressure, blood sugar or weight.
 * It shows the latest values, a report text, counts of all, abnormal and normal measurements, and
 * a product list. initView reads the category and record id, hides the panels of the other two
 * categories and wires the product list. initData requests the report off the main thread and
 * hands the reply to handleResponse on the main thread. handleResponse fills the visible panel and
 * the shared counters, then refills the list the adapter holds; a failed request shows the retry
 * state, whose button reruns initData.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.ReportProductAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.BpDayReportBean;
import com.jaldevo.health.elder.bean.BsReportBean;
import com.jaldevo.health.elder.bean.ProductBean;
import com.jaldevo.health.elder.bean.WeightReportBean;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.CircleProgress;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint warning is suppressed because the time label is built by joining a literal with
 * recordTime.
 */
@SuppressLint("SetTextI18n")
public class ReportDetailsActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.smartrefresh)
  SmartRefreshLayout smartrefresh;
  @BindView(R.id.tv_new_time)
  TextView tvNewTime;
  @BindView(R.id.tv_sbp)
  TextView tvSbp;
  @BindView(R.id.tv_dbp)
  TextView tvDbp;
  @BindView(R.id.tv_pulse)
  TextView tvPulse;
  @BindView(R.id.layout_bp)
  LinearLayout layoutBp;
  @BindView(R.id.cp_bs)
  CircleProgress cpBs;
  @BindView(R.id.layout_bs)
  LinearLayout layoutBs;
  @BindView(R.id.tv_weight)
  TextView tvWeight;
  @BindView(R.id.tv_fat)
  TextView tvFat;
  @BindView(R.id.tv_bmi)
  TextView tvBmi;
  @BindView(R.id.layout_fat)
  LinearLayout layoutFat;
  @BindView(R.id.tv_report)
  TextView tvReport;
  @BindView(R.id.tv_measure_count)
  TextView tvMeasureCount;
  @BindView(R.id.tv_bad_count)
  TextView tvBadCount;
  @BindView(R.id.tv_good_count)
  TextView tvGoodCount;
  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;

  @BindString(R.string.title_report_details)
  String title;

  /**
   * handleResponse sets only the bean that matches category; the other two stay null.
   */
  private BpDayReportBean bpReport;
  private BsReportBean bsReport;
  private WeightReportBean weightReport;

  /**
   * Read once from the intent in initView. The values are 1 for blood pressure, 2 for blood sugar
   * and 3 for weight, matching the branches in initView and handleResponse.
   */
  private int category;
  private int recordId;

  private ReportProductAdapter productAdapter;
  /**
   * The adapter is given this same list instance, so the list must be changed in place and never
   * reassigned.
   */
  private List<ProductBean> products = new ArrayList<>();
  /**
   * Copied from the chosen report before being shown. They stay 0 until a successful response
   * arrives.
   */
  private int count = 0;
  private int abnormalCount = 0;
  private int normalCount = 0;
  private String reportText;
  private String recordTime;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_report_details;
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    immersionBar.titleBar(toolbar)
        .statusBarDarkFont(true, 0.2f)
        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        .init();
    setupToolbarWithTitleView(toolbar, tvTitle, true, title);
  }

  @Override
  protected void initView() {
    category = getIntExtra2("category");
    recordId = getIntExtra2("id");

    // Retry calls initData again with the same recordId and category.
    stateView.setOnRetryClickListener(this::initData);

    // Each category hides the other two panels; any other value leaves all three visible.
    if (category == 1) {
      layoutBs.setVisibility(View.GONE);
      layoutFat.setVisibility(View.GONE);
    } else if (category == 2) {
      layoutBp.setVisibility(View.GONE);
      layoutFat.setVisibility(View.GONE);
    } else if (category == 3) {
      layoutBp.setVisibility(View.GONE);
      layoutBs.setVisibility(View.GONE);
    }

    recyclerview.setLayoutManager(new LinearLayoutManager(context));
    recyclerview.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2,
        R.color.divider));
    // Nested scrolling is turned off so the list does not run its own nested scroll. Fixed size
    // tells RecyclerView that changing the items does not resize the view itself.
    recyclerview.setNestedScrollingEnabled(false);
    recyclerview.setHasFixedSize(true);
    productAdapter = new ReportProductAdapter(products);
    recyclerview.setAdapter(productAdapter);
    // Tapping a product opens WebViewActivity with that product's id, the PRODUCT_INFO flag and a
    // product-details title. position indexes the shared products list.
    productAdapter.setOnItemClickListener((adapter, view, position) -> {
      Bundle bundle = new Bundle();
      bundle.putInt("id", products.get(position).getId());
      bundle.putString("flag", "PRODUCT_INFO");
      bundle.putString("title", "商品详情");
      openActivity(WebViewActivity.class, bundle, false);
    });
  }

  @Override
  protected void initData() {
    // Loading stays visible until onComplete hides it or onError replaces it with the retry state.
    // The request then runs on an io thread and is observed on the main thread.
    stateView.showLoading();
    //检测报告请求
    RetrofitManager.getInstance().getApi().getReportDetails(recordId, category)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(bindToLifecycle())
      .subscribe(new Observer<BaseBean<BaseDataBean>>() {
        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public void onNext(BaseBean<BaseDataBean> bean) {
          // This is delivered on the main thread because of observeOn, so handleResponse may
          // update views directly.
          handleResponse(bean);
        }

        @Override
        public void onError(Throwable e) {
          // The retry state replaces loading, and its button calls initData.
          stateView.showRetry();
          Logger.error("TAG", "loadData----" + e.getMessage());
        }

        @Override
        public void onComplete() {
          // This runs after onNext, so loading is hidden even when handleResponse skipped an
          // unsuccessful response.
          stateView.hideLoading();
        }
      });
  }

  public void handleResponse(BaseBean<BaseDataBean> response) {
    // An unsuccessful response changes nothing, and the views keep what they showed before.
    if (response.success()) {
      if (category == 1) {//血压检测
        bpReport = response.getData().getBpReport();
        recordTime = bpReport.getRecordTime();
        // Blood pressure values go straight into their three text views. The other categories set
        // their numbers on their own lines below.
        ViewUtils.showBpValues(bpReport, tvDbp, tvSbp, tvPulse);
        reportText = ViewUtils.getBpReportText(bpReport);
        count = bpReport.getCount();
        abnormalCount = bpReport.getAbnormalCount();
        normalCount = bpReport.getNormalCount();
      } else if (category == 2) {//血糖检测
        bsReport = response.getData().getBsReport();
        recordTime = bsReport.getRecordTime();
        // cpBs is passed along with the report while the blood sugar text is built.
        reportText = ViewUtils.getBsReportText(bsReport, cpBs);
        count = bsReport.getCount();
        abnormalCount = bsReport.getAbnormalCount();
        normalCount = bsReport.getNormalCount();
      } else if (category == 3) {//体重检测
        weightReport = response.getData().getWeightReport();
        recordTime = weightReport.getRecordTime();
        reportText = ViewUtils.getWeightReportText(weightReport);
        // The fat rate is scaled by 100 before formatting. For example, 0.235 becomes 23.5 and is
        // then passed to formatDouble with 1.
        tvFat.setText(StringUtils.formatDouble(weightReport.getFatRate() * 100.0, 1));
        tvWeight.setText(weightReport.getWeight());
        tvBmi.setText(StringUtils.formatDouble(weightReport.getBmi().doubleValue(), 1));
        count = weightReport.getCount();
        abnormalCount = weightReport.getAbnormalCount();
        normalCount = weightReport.getNormalCount();
      }
      // This tail is shared by all three categories. recordTime, reportText and the counts come
      // from whichever branch ran.
      tvNewTime.setText("测量时间：" + recordTime);
      tvReport.setText(reportText);
      // ViewUtils.setCountText formats each count into its own string resource.
      ViewUtils.setCountText(context, tvMeasureCount, count, R.string.week_count_text);
      ViewUtils.setCountText(context, tvBadCount, abnormalCount, R.string.abnormal_count_text);
      ViewUtils.setCountText(context, tvGoodCount, normalCount, R.string.normal_count_text);
      // The list is cleared and refilled in place because the adapter holds it.
      // notifyDataSetChanged then redraws every row.
      products.clear();
      products.addAll(response.getData().getProducts());
      productAdapter.notifyDataSetChanged();
    }
  }

  @Override
  protected View getStateViewTarget() {
    // Supplies smartrefresh as the target for stateView's loading and retry states.
    return smartrefresh;
  }

}
