/*
 * Loads one medication record by the "id" extra and fills a detail screen with its name, maker,
 * doctor, dates, remarks, image and daily dosing entries. initData fetches the record on an IO
 * thread, delivers it on the main thread tied to the lifecycle, and passes successful data to
 * fillMedicine. stateView shows loading until the stream completes or fails. fillMedicine lists
 * the dosing entries in layoutResult, or hides that view when timesPerDiem is zero or less.
 */
package com.jaldevo.health.elder.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.MedicineBean;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.health.elder.view.LayoutGroup;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.utils.ImageLoader;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.widget.RoundTextView;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 长辈端-用药清单详情
 */
public class MedicationInfoActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.smartrefresh)
	SmartRefreshLayout smartrefresh;
	@BindView(R.id.iv_drugs_image)
	ImageView ivDrugsImage;
	@BindString(R.string.title_medication_info)
	String strTitle;
	@BindView(R.id.tv_drug_way)
	RoundTextView tvDrugWay;
	@BindView(R.id.layout_select_result)
	LayoutGroup layoutResult;
	
	private int medicationId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_medication_info;
	}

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
	protected void initView() {
		medicationId = getIntExtra2("id");
	}

	@Override
	protected void initData() {
		stateView.showLoading();
		
		RetrofitManager.getInstance()
				.getApi()
				.getMedicineInfo(medicationId)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(bindToLifecycle())
				.subscribe(new Observer<BaseBean<MedicineBean>>() {
					@Override
					public void onSubscribe(Disposable disposable) {
					}
					
					@Override
					public void onNext(BaseBean<MedicineBean> bean) {
						// An unsuccessful response leaves the fields as they are; loading is still
						// hidden by onComplete when the stream ends.
						if (bean.success()) {
							Logger.debug("TAG", "onNext: " + bean.getData().toString());
							fillMedicine(bean.getData());
						}
					}
					
					@Override
					public void onError(Throwable t) {
						Logger.error("TAG", "onError----" + t.getMessage());
						stateView.hideLoading();
					}
					
					@Override
					public void onComplete() {
						stateView.hideLoading();
					}
				});
	}
	
	private void fillMedicine(MedicineBean bean) {
		tvDrugWay.setText(bean.getTakeWay());
		ViewUtils.setText(activity, R.id.tv_name, bean.getName());
		ViewUtils.setText(activity, R.id.tv_factory, bean.getPharmaceuticalUnit());
		ViewUtils.setText(activity, R.id.tv_remarks, bean.getRemarks());
		ViewUtils.setText(activity, R.id.tv_doctor, bean.getDoctor());
		ViewUtils.setText(activity, R.id.tv_stop_date, bean.getExpiryDate());
		ViewUtils.setText(activity, R.id.tv_start_date, bean.getStartDate());
		ImageLoader.load(context, ivDrugsImage, bean.getImageUrl(), R.drawable.icon_default_square);
		// Each entry reads as the time, a "/", then the dose followed by the unit. For example, a
		// time of "8:00", a dose of 2 and a unit of "片" give "8:00/2片". A times value of 1 yields
		// one entry, and 2 to 5 yield that many entries. A value above 5 yields only the first
		// entry, because no branch matches.
		int times = bean.getTimesPerDiem();
		if (times > 0) {
			layoutResult.setVisibility(View.VISIBLE);
			final List<String> values = new ArrayList<>();
			values.add(bean.getTakeTime1() + "/" + bean.getTakeDose1() +bean.getAmountUnit());
			// These are separate if statements, but each tests a different value, so at most one
			// of them adds entries. Each branch adds slots 2 and up, in order, until the list
			// holds times entries.
			if (times == 2) {
				values.add(bean.getTakeTime2() + "/" + bean.getTakeDose2() + bean.getAmountUnit());
			} if (times == 3) {
				values.add(bean.getTakeTime2() + "/" + bean.getTakeDose2() + bean.getAmountUnit());
				values.add(bean.getTakeTime3() + "/" + bean.getTakeDose3() + bean.getAmountUnit());
			} if (times == 4) {
				values.add(bean.getTakeTime2() + "/" + bean.getTakeDose2() + bean.getAmountUnit());
				values.add(bean.getTakeTime3() + "/" + bean.getTakeDose3() + bean.getAmountUnit());
				values.add(bean.getTakeTime4() + "/" + bean.getTakeDose4() + bean.getAmountUnit());
			} if (times == 5) {
				values.add(bean.getTakeTime2() + "/" + bean.getTakeDose2() + bean.getAmountUnit());
				values.add(bean.getTakeTime3() + "/" + bean.getTakeDose3() + bean.getAmountUnit());
				values.add(bean.getTakeTime4() + "/" + bean.getTakeDose4() + bean.getAmountUnit());
				values.add(bean.getTakeTime5() + "/" + bean.getTakeDose5() + bean.getAmountUnit());
			}
			// The column count is set before the values are handed over.
			layoutResult.setColumn(3);
			layoutResult.setValues(values);
		} else {
			layoutResult.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected View getStateViewTarget() {
		return smartrefresh;
	}
}
