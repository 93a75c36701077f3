/*
 * Lets a new member choose a birthday on a date wheel shown inside the layout and save it, or skip
 * straight to the main screen. initView reads member_id, builds the picker limited from 1900-01-01
 * to today, and copies each wheeled year, month or day into string fields. Next joins those fields
 * as year-month-day and posts them with the member id to updateMemberInfo. A successful reply
 * saves the returned member and opens MainActivity.
 */
package com.jaldevo.health.elder.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加生日
 */

public class AddBirthdayActivity extends BaseActivity {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.layout_birthday)
    ViewGroup viewGroup;

    /**
     * These defaults match the picker's initial selection, so pressing Next without moving a wheel
     * sends "1976-08-08".
     */
    private String year = "1976";  // 默认年份
    private String month = "08";//  默认月份
    private String day = "08"; // 默认日
    /**
     * Read from the "member_id" extra and sent with the birthday.
     */
    private int memberId;
    private final Map<String, Object> params = new HashMap<>();

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_birthday;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarView(R.id.top_view).statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    @Override
    protected void initView() {
        memberId = getIntExtra2("member_id");

        Calendar cal = Calendar.getInstance();// 获得当前日期:

        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(false);
        picker.setUseWeight(true);
        picker.setOffset(5);
        picker.setRangeStart(1900, 1, 1); // 最小日期
        // Calendar.MONTH counts from 0, so 1 is added; in the fifth calendar month the end month
        // is 5.
        picker.setRangeEnd(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)); // 最大日期
        picker.setSelectedItem(1976, 8, 8);
        picker.setResetWhileWheel(false);
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String item) {
                Logger.debug("TAG", "onYearWheeled: " + item);
                // Each wheel callback stores the picker's item text as is, and Next joins these
                // strings without formatting them.
                year = item;
            }

            @Override
            public void onMonthWheeled(int index, String item) {
                Logger.debug("TAG", "onMonthWheeled: " + item);
                month = item;
            }

            @Override
            public void onDayWheeled(int index, String item) {
                Logger.debug("TAG", "onDayWheeled: " + item);
                day = item;
            }
        });
        View timePickerView = picker.getContentView();
        // The picker's content view is added to layout_birthday, so the wheels sit in the page.
        viewGroup.addView(timePickerView);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    @OnClick({R.id.btn_next, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                // Skip opens MainActivity without sending any birthday.
                openActivity(MainActivity.class, true);
                break;
            case R.id.btn_next:
                String birthday = year + "-" + month + "-" + day;
                updateBirthday(memberId, birthday); // 更新生日

                break;
        }
    }


    /**
     * 更新成员生日
     */
    private void updateBirthday(int id, String birthday) {
        // The same map is reused, so pressing Next again overwrites both keys rather than adding
        // new ones.
        params.put("member_id", id);
        params.put("birthday", birthday);

        Logger.debug("TAG", "updateInfo: " + params.toString());

        stateView.showLoading();

        RetrofitManager.getInstance().getApi().updateMemberInfo(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        BaseBean<MemberBean> result = (BaseBean<MemberBean>) o;
                        onUpdateResult(result);
                    }

                    // On error the loading view is dropped without a toast; onComplete does
                    // nothing, because onUpdateResult already restores the content view.
                    @Override
                    public void onError(Throwable e) {
                        stateView.showContent();
                        Logger.error("TAG", "onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Restores content and shows the server message; only on success is the returned member saved
     * and MainActivity opened.
     */
    public void onUpdateResult(BaseBean<MemberBean> result) {
        stateView.showContent();
        showToast(result.getMessage());
        if (result.success()) {

            MyApplication.getInstance().saveMember(result.getData());

            openActivity(MainActivity.class, true);

        }
    }
}
