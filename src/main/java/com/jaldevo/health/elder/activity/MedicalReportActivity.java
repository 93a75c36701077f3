/*
 * Shows one health-check report, for either the signed-in member or a family member, and lets the
 * user fold an extra section open or shut. initView picks which id to load from the "flag" extra
 * and starts with the section folded. initData, which is also wired as stateView's retry action,
 * fetches the report on an IO thread and hands it back on the main thread, bound to the activity
 * lifecycle. A successful response with data goes to fillReport, which writes each measurement
 * with its unit into its own TextView; a failed response or an error switches stateView to retry.
 * onViewClicked flips moreExpanded and keeps the arrow, the section and its label in step.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.MedicalReport;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.utils.Logger;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Lint's SetTextI18n warning is suppressed because the code passes literal strings to setText.
 */
@SuppressLint("SetTextI18n")
public class MedicalReportActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.smartrefresh)
	SmartRefreshLayout smartrefresh;
	@BindView(R.id.layout_more)
	LinearLayout layoutMore;
	@BindView(R.id.tv_more)
	TextView tvMore;
	@BindView(R.id.iv_up)
	ImageView ivUp;

	// 是否展开数据
	private boolean moreExpanded = false;
	// 被查看体检档案的id
	private int targetId;
	// 成员标识 长辈1,  子女16
	private int flag;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_medical_report;
	}

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		immersionBar.titleBar(toolbar)
			.statusBarDarkFont(true, 0.2f)
			.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
			.init();
		setupToolbarWithTitleView(toolbar, tvTitle, true, "体检报告");
	}

	@Override
	protected void initView() {
		// A flag of 1 loads the current member's own report from MyApplication, and 16 loads the
		// report for the "family_id" extra. Any other value leaves targetId at its default of 0.
		flag = getIntExtra2("flag");
		if (flag == 1) {
			targetId = MyApplication.getInstance().getMemberId();
		} else if (flag == 16) {
			targetId = getIntExtra2("family_id");
		}
		// Starts folded, matching moreExpanded = false, so the first click on layout_upormore
		// expands the section.
		layoutMore.setVisibility(View.GONE);
		tvMore.setText("查看更多");
		// Retry reruns the same request with the same targetId.
		stateView.setOnRetryClickListener(this::initData);
	}

	@Override
	protected void initData() {
		stateView.showLoading();
		RetrofitManager.getInstance()
			.getApi()
			.getMedicalReport(targetId)
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.compose(bindToLifecycle())
			.subscribe(new Observer<BaseBean<MedicalReport>>() {
				@Override
				public void onSubscribe(Disposable disposable) {
				}
				
				@Override
				public void onNext(BaseBean<MedicalReport> bean) {
					if (bean.success()) {
						stateView.showContent();
						MedicalReport report = bean.getData();
						// A successful response with null data still shows the content view, but
						// it leaves the fields unfilled and only shows a toast.
						if (report != null) {
							fillReport(report);
						} else {
							showToast("还没有体检报告！");
						}
					} else {
						stateView.showRetry();
					}
				}
				
				@Override
				public void onError(Throwable t) {
					// Network or parsing failures end here with the same retry view as an
					// unsuccessful response; the message is only logged.
					stateView.showRetry();
					Logger.error("TAG", "onError----" + t.getMessage());
				}
				
				@Override
				public void onComplete() {
				}
			});
	}
	
	private void fillReport(MedicalReport report) {
		ViewUtils.setTextWithUnit(activity, R.id.tv_report_time, report.getCheckTime(), "");
		ViewUtils.setTextWithUnit(activity, R.id.tv_height, report.getHeight(), "CM");
		ViewUtils.setTextWithUnit(activity, R.id.tv_weight, report.getWeight(), "KG");
		ViewUtils.setTextWithUnit(activity, R.id.tv_bmi, report.getBmi(), "");
		// The pulse value is turned into text by concatenating it with an empty string before it
		// is passed on.
		ViewUtils.setTextWithUnit(activity, R.id.tv_pulse, report.getPulse() + "", "次/分");
		ViewUtils.setTextWithUnit(activity, R.id.tv_sbp, report.getSbp(), "mmHg");
		ViewUtils.setTextWithUnit(activity, R.id.tv_dbp, report.getDbp(), "mmHg");
		ViewUtils.setTextWithUnit(activity, R.id.tv_waistline, report.getWaistline(), "CM");
		ViewUtils.setTextWithUnit(activity, R.id.tv_hipline, report.getHipline(), "CM");
		ViewUtils.setTextWithUnit(activity, R.id.tv_whr, report.getWhr(), "");
		ViewUtils.setTextWithUnit(activity, R.id.tv_bs, report.getGlu(), "mmol/L");
		// hoursAfterMeal values 0 to 3 map to a fasting label or a one, two or three hours after a
		// meal label. Any other value, such as 4 or -1, blanks the label.
		if (report.getHoursAfterMeal() == 0) {
			ViewUtils.setTextWithUnit(activity, R.id.tv_glu_time, "空腹", "");
		} else if (report.getHoursAfterMeal() == 1) {
			ViewUtils.setTextWithUnit(activity, R.id.tv_glu_time, "餐后一小时", "");
		} else if (report.getHoursAfterMeal() == 2) {
			ViewUtils.setTextWithUnit(activity, R.id.tv_glu_time, "餐后两小时", "");
		} else if (report.getHoursAfterMeal() == 3) {
			ViewUtils.setTextWithUnit(activity, R.id.tv_glu_time, "餐后三小时", "");
		} else {
			ViewUtils.setTextWithUnit(activity, R.id.tv_glu_time, "", "");
		}
		ViewUtils.setTextWithUnit(activity, R.id.tv_bmr, report.getBmr(), "");
		ViewUtils.setTextWithUnit(activity, R.id.tv_temperature, report.getTemperature(), "℃");
		ViewUtils.setTextWithUnit(activity, R.id.tv_bmd_z, report.getBmdZ(), "");
		ViewUtils.setTextWithUnit(activity, R.id.tv_bmd_t, report.getBmdT(), "");
		ViewUtils.setTextWithUnit(activity, R.id.tv_bo, report.getBo(), "VOL/DL");
		ViewUtils.setTextWithUnit(activity, R.id.tv_ua, report.getUa(), "mmol/L");
		ViewUtils.setTextWithUnit(activity, R.id.tv_chol, report.getChol(), "mmol/L");
		ViewUtils.setTextWithUnit(activity, R.id.tv_hdl_chol, report.getHdlChol(), "mmol/L");
		ViewUtils.setTextWithUnit(activity, R.id.tv_ldl_chol, report.getLdlChol(), "mmol/L");
		ViewUtils.setTextWithUnit(activity, R.id.tv_water, report.getWater(), "%");
		ViewUtils.setTextWithUnit(activity, R.id.tv_fat, report.getFat(), "g/100KJ");
	}
	
	@Override
	protected View getStateViewTarget() {
		return smartrefresh;
	}
	
	@OnClick({R.id.layout_upormore})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.layout_upormore:
				// Collapsing rotates the arrow to 180 degrees, hides the section and sets the
				// label back to "查看更多". Expanding rotates it to 0, shows the section and sets the
				// label to "收起".
				if (moreExpanded) {
					moreExpanded = false;
					ViewCompat.animate(ivUp).rotation(180).start();
					layoutMore.setVisibility(View.GONE);
					tvMore.setText("查看更多");
				} else {
					moreExpanded = true;
					ViewCompat.animate(ivUp).rotation(0).start();
					layoutMore.setVisibility(View.VISIBLE);
					tvMore.setText("收起");
				}
				break;
			default:
				break;
		}
	}
}
