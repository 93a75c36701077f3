/*
 * Shows one calendar month of readings as a bar chart and lets the user step a month back or
 * forward. queryDate (the month start), monthDays and monthText form the shared state. initView
 * sets them from today and onViewClicked moves them together. initData, onRefresh, the retry
 * button and the month buttons all call loadMonthData with that state. A successful answer becomes
 * bar entries numbered from 1 and drawn by ChartUtils; a failed answer shows the retry view inside
 * flContent.
 */
package com.jaldevo.health.elder.fragment;

import android.os.Bundle;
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
 * Pull-to-refresh on mRefreshLayout reaches onRefresh through the OnRefreshListener interface.
 */
public class BsMonthReportFragment extends BaseFragment implements OnRefreshListener {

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

    /**
     * Restored from the arguments in initView and sent with every request.
     */
    private int type;
    /**
     * Reused bar entry list, cleared before each chart redraw.
     */
    private ArrayList<BarEntry> entries = new ArrayList<>();
    /**
     * Number of days in the shown month, sent as the range of the request.
     */
    private int monthDays;
    /**
     * Start date of the shown month, sent as the request's start date; the month buttons step
     * relative to it.
     */
    private String queryDate;
    /**
     * Month label in the "yyyy-MM" format; appending "-01" gives the first day of that month.
     */
    private String monthText;


    /**
     * Stores type in both the field and the arguments so that it survives recreation of the
     * fragment.
     */
    public static BsMonthReportFragment newInstance(int type) {
        BsMonthReportFragment fragment = new BsMonthReportFragment();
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
        // The labels are set in code because the week fragment uses the same layout with its own
        // labels.
        tvLeft.setText("上个月");
        tvRight.setText("下个月");

        // Both the range and the start date come from today, so the first load covers the current
        // month.
        monthDays = DateUtils.getDaysInMonth(DateUtils.getToday());
        queryDate = DateUtils.getMonthStart(DateUtils.getToday());
        monthText = DateUtils.formatNow("yyyy-MM");
        tvTime.setText(monthText);
        mRefreshLayout.setOnRefreshListener(this);

        // Retry repeats the request for the currently shown month.
        stateView.setOnRetryClickListener(this::initData);
    }

    @Override
    protected void initData() {
        loadMonthData(type, queryDate, monthDays);
    }

    @Override
    protected View getStateTargetView() {
        return flContent;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Closes the refresh spinner immediately; the stateView loading state covers the request.
        loadMonthData(type, queryDate, monthDays);
        mRefreshLayout.finishRefresh();
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread; bindToLifecycle stops
     * it with the fragment.
     */
    private void loadMonthData(int type, String startDate, int rangeDays) {
        stateView.showLoading();
        Logger.debug("TAG", "getWeekData: " + startDate + "====" + rangeDays);
        RetrofitManager.getInstance().getApi()
                .getBsReports(type, startDate, rangeDays)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer() {

                    // No Disposable is kept, so stopping a request relies on bindToLifecycle
                    // alone.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean<List<BsReportBean>>) o);
                    }

                    public void handleResult(BaseBean<List<BsReportBean>> result) {

                        // A failure reported by the server shows the retry view instead of the
                        // chart.
                        if (result.success()) {
                            stateView.showContent();
                            entries.clear();
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Entries start at x = 1, so a 30-item answer gives x values 1 to
                                // 30, numbered like the days of a month.
                                entries.add(new BarEntry(i + 1, result.getData().get(i).getBsValue()));
                            }
                            ChartUtils.showBarChart(activity, chart, 17, entries);
                        } else {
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
                    }
                });
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // monthText is taken from the old queryDate first. Appending "-01" then gives a
                // full date, from which the new day count and month start are computed.
                monthText = DateUtils.getPreviousMonth(queryDate);
                tvTime.setText(monthText);
                monthDays = DateUtils.getDaysInMonth(monthText + "-01");
                queryDate = DateUtils.getMonthStart(monthText + "-01");
                loadMonthData(type, queryDate, monthDays);

                break;
            case R.id.tv_right:
                // Same steps as the previous-month branch, moving one month forward.
                monthText = DateUtils.getNextMonth(queryDate);
                tvTime.setText(monthText);
                monthDays = DateUtils.getDaysInMonth(monthText + "-01");
                queryDate = DateUtils.getMonthStart(monthText + "-01");
                loadMonthData(type, queryDate, monthDays);
                break;
        }
    }
}
