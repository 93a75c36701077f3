/*
 * Shows a seven-day window of readings as a bar chart and lets the user step a week back or
 * forward. initView sets startDate and endDate from today, six days apart, and onViewClicked
 * shifts both by seven days. initData, onRefresh, the retry button and the week buttons all
 * request rangeDays days from startDate. A successful answer becomes bar entries numbered from 0
 * and drawn by ChartUtils. onComplete also calls hideLoading.
 */
package com.jaldevo.health.elder.fragment;

import android.os.Bundle;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BsReportBean;
import com.jaldevo.health.elder.utils.ChartUtils;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.fragment.BaseFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint warning is suppressed because the tvTime label is built by concatenating strings.
 */
@SuppressLint("SetTextI18n")
public class BsWeekReportFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R.id.swipelayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.chart)
    BarChart chart;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private int type;
    private String[] weekNames;
    /**
     * Start of the shown week, sent as the request's start date and moved seven days per click.
     */
    private String startDate = "";
    /**
     * Used only for the second half of the tvTime label.
     */
    private String endDate = "";
    private ArrayList<BarEntry> entries = new ArrayList<>();
    /**
     * Fixed at 7 in this code, matching the seven-day shift made by the buttons.
     */
    private int rangeDays = 7;


    /**
     * Stores type in both the field and the arguments so that it survives recreation of the
     * fragment.
     */
    public static BsWeekReportFragment newInstance(int type) {
        BsWeekReportFragment fragment = new BsWeekReportFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bs_chart_report;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        tvLeft.setText("上一周");
        tvRight.setText("下一周");
        weekNames = getResources().getStringArray(R.array.weekdays);

        // Offsets 0 and 6 give the first and last day of the current week, which together with
        // rangeDays 7 cover one full week.
        startDate = DateUtils.getWeekDate(DateUtils.getToday(), 0);
        endDate = DateUtils.getWeekDate(DateUtils.getToday(), 6);
        // The label has the form "MM/dd~MM/dd" and spans both ends of the window.
        tvTime.setText(DateUtils.reformatDate(startDate, "MM/dd") + "~" + DateUtils.reformatDate(endDate, "MM/dd"));
        mRefreshLayout.setOnRefreshListener(this);

        // Retry repeats the request for the currently shown week.
        stateView.setOnRetryClickListener(this::initData);
    }

    @Override
    protected void initData() {
        loadWeekData(type, startDate, rangeDays);
    }

    @Override
    protected View getStateTargetView() {
        return flContent;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Closes the refresh spinner immediately; the stateView loading state covers the request.
        loadWeekData(type, startDate, rangeDays);
        mRefreshLayout.finishRefresh();
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread; bindToLifecycle stops
     * it with the fragment.
     */
    private void loadWeekData(int type, String startDate, int rangeDays) {
        stateView.showLoading();
        Logger.debug("TAG", "getWeekData: " + startDate + "====" + rangeDays);
        RetrofitManager.getInstance().getApi()
                .getBsReports(type, startDate, rangeDays)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean<List<BsReportBean>>) o);
                    }

                    public void handleResult(BaseBean<List<BsReportBean>> result) {

                        if (result.success()) {
                            stateView.showContent();
                            entries.clear();
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Entries start at x = 0, so a seven-item answer gives x values 0
                                // to 6; the month chart starts at 1.
                                entries.add(new BarEntry(i, result.getData().get(i).getBsValue()));
                            }
                            ChartUtils.showBarChart(activity, chart, 1, entries);
                        } else {
                            // A failure reported by the server shows the retry view inside
                            // flContent.
                            stateView.showRetry();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showRetry();
                        Logger.error("TAG", "loadData----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext, so showContent has already been called on success.
                        hideLoading();
                    }
                });
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // Both ends move by the same amount, so they always stay six days apart and the
                // label matches the requested range.
                startDate = DateUtils.addDays(startDate, -7);
                endDate = DateUtils.addDays(endDate, -7);
                tvTime.setText(DateUtils.reformatDate(startDate, "MM/dd") + "~" + DateUtils.reformatDate(endDate, "MM/dd"));
                loadWeekData(type, startDate, rangeDays);
                break;
            case R.id.tv_right:
                // Same steps as the previous-week branch, moving seven days forward.
                startDate = DateUtils.addDays(startDate, 7);
                endDate = DateUtils.addDays(endDate, 7);
                tvTime.setText(DateUtils.reformatDate(startDate, "MM/dd") + "~" + DateUtils.reformatDate(endDate, "MM/dd"));
                loadWeekData(type, startDate, rangeDays);
                break;
        }
    }
}
