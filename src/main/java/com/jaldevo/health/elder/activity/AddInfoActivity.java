/*
 * Collects gender, height and weight for a member and saves them, or lets the user skip to the
 * main screen. Picking a gender resets both rulers to that gender's defaults, and the rulers'
 * change listeners keep the height and weight fields current. Next sends member id, gender, height
 * and weight on a background thread. On a successful reply it opens AddBirthdayActivity with the
 * returned member's id.
 */
package com.jaldevo.health.elder.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RulerView;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AddInfoActivity extends BaseActivity {
	@BindView(R.id.layout)
	LinearLayout layout;
	@BindView(R.id.ruler_height)
	RulerView rvHeight;
	@BindView(R.id.ruler_weight)
	RulerView rvWeight;
	@BindView(R.id.iv_man)
	ImageView genderMan;
	@BindView(R.id.iv_women)
	ImageView genderWomen;
	@BindView(R.id.tv_man)
	TextView tvGenderMan;
	@BindView(R.id.tv_women)
	TextView tvGenderWomen;

	private float height;
	private float weight;
	/**
	 * initView calls selectGender with this default, which also seeds the height and weight
	 * values.
	 */
	private int gender = 1;  // 0-男  1-女
	private int memberId;
	/**
	 * Reused for every save; each call overwrites the same four keys.
	 */
	private Map<String, Object> params = new HashMap<>();

	@Override
	public boolean isSupportSwipeBack() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_info;
	}

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		immersionBar.statusBarView(R.id.top_view)
				.statusBarDarkFont(true, 0.2f)
				.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
				.init();
	}

	@Override
	protected void initView() {

		// The member to update comes from the launching intent.
		memberId = getIntExtra2("member_id");
		selectGender(gender);
		// Height is truncated to a whole number as the ruler moves (170.6 becomes 170). Weight is
		// stored as reported, keeping its 0.1 steps.
		rvHeight.setChooseValueChangeListener(value -> height = (int) value);
		rvWeight.setChooseValueChangeListener(value -> weight = value);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected View getStateViewTarget() {
		return layout;
	}

	@OnClick({R.id.tv_skip, R.id.btn_next, R.id.layout_man, R.id.layout_women})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_skip:
				openActivity(MainActivity.class, true);
				break;
			// Sends whatever values are held now. If no ruler was moved, these are the gender
			// defaults, e.g. 175 and 65 after picking option 0.
			case R.id.btn_next:
				updateInfo(memberId, gender, height, weight);
				break;
			case R.id.layout_man:
				selectGender(0);
				break;
			case R.id.layout_women:
				selectGender(1);
				break;
		}
	}

	private void updateInfo(int memberId, int gender, float height, float weight) {
		params.put("member_id", memberId);
		params.put("gender", gender);
		params.put("height", height);
		params.put("weight", weight);
		Logger.d("TAG", "[AddInfoActivity] updateInfo: " + params.toString());
		// Loading stays up until onNext or onError calls showContent; onComplete does nothing.
		stateView.showLoading();
		RetrofitManager.getInstance().getApi()
				.updateMemberInfo(params)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(bindToLifecycle())
				.subscribe(new Observer<BaseBean<MemberBean>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(BaseBean<MemberBean> baseBean) {
						handleResult(baseBean);
					}

					@Override
					public void onError(Throwable e) {
						stateView.showContent();
						Logger.e("TAG", "[AddInfoActivity] onError ----" + e.getMessage());
					}

					@Override
					public void onComplete() {

					}

					// Every reply's message is toasted. Only success moves on, reading the new
					// member's id from the response data.
					private void handleResult(BaseBean<MemberBean> baseBean) {
						stateView.showContent();
						showToast(baseBean.getMessage());
						if (baseBean.success()) {
							Logger.d("TAG", "[AddInfoActivity] onNext: ============");
							openActivity(AddBirthdayActivity.class, "member_id", baseBean.getData().getId(), true);
						}
					}
				});
	}

	/**
	 * Reassigning gender also resets height and weight, discarding earlier ruler moves. Option 1
	 * starts at 165 and 45 and option 0 at 175 and 65, each with its own ruler bounds. Any other
	 * value changes gender but leaves the views untouched.
	 */
	private void selectGender(int sex) {
		gender = sex;
		if (gender == 1) {
			height = 165;
			weight = 45;
			genderMan.setVisibility(View.GONE);
			genderWomen.setVisibility(View.VISIBLE);
			tvGenderMan.setTextColor(ContextCompat.getColor(context, R.color.text_color_9b));
			tvGenderWomen.setTextColor(ContextCompat.getColor(context, R.color.text_color_blue));
			rvHeight.setValue(height, 100, 190, 1);
			rvWeight.setValue(weight, 30, 100, 0.1f);
		} else if (gender == 0) {
			height = 175;
			weight = 65;
			rvHeight.setValue(height, 120, 200, 1);
			rvWeight.setValue(weight, 40, 120, 0.1f);
			genderMan.setVisibility(View.VISIBLE);
			genderWomen.setVisibility(View.GONE);
			tvGenderMan.setTextColor(ContextCompat.getColor(context, R.color.text_color_blue));
			tvGenderWomen.setTextColor(ContextCompat.getColor(context, R.color.text_color_9b));
		}
	}
}
