/*
 * Shows the reports for one selected day in a list under a month calendar, fetched from the API
 * for this fragment's type and that date. initView builds the list and calendar and then registers
 * the listeners. Day clicks, month scrolls, pull-to-refresh and the retry button all go through
 * loadReports, which always sends the current selectedDate. A successful answer replaces the list,
 * or shows the empty label, and redraws the calendar dots from the monthly entries. The tv_left
 * and tv_right buttons only move the calendar page; they make no request themselves.
 */
package com.jaldevo.health.elder.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.activity.ReportDetailsActivity;
import com.jaldevo.health.elder.adapter.BsDayReportAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.BsReportBean;
import com.jaldevo.health.elder.bean.MonthlyBean;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.fragment.BaseFragment;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements OnRefreshListener so that a pull on the SmartRefreshLayout calls onRefresh on this
 * fragment.
 */
public class BsDayReportFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.calendar)
    CompactCalendarView calendar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    /**
     * Dot color for calendar days whose monthly entry has checkData set to true.
     */
    @BindColor(R.color.oval_green)
    int NORMAL_COLOR;
    /**
     * Dot color for calendar days whose monthly entry has checkData set to false.
     */
    @BindColor(R.color.window_background)
    int NO_DATA_COLOR;

    private BsDayReportAdapter adapter;
    /**
     * Last list received from the server; reportItems is the copy the adapter actually shows.
     */
    private List<BsReportBean> reports;
    /**
     * Date as a "yyyy-MM-dd" string that every request sends and tvTime displays; it starts as
     * today.
     */
    private String selectedDate;
    /**
     * Restored from the arguments in initView and passed unchanged to every request.
     */
    private int type;
    /**
     * Reused on every response: it is cleared and refilled, not reallocated.
     */
    private List<Event> calendarEvents = new ArrayList<>();
    /**
     * The adapter holds this very list, so it must be changed in place with clear/addAll and never
     * reassigned.
     */
    private ArrayList<BsReportBean> reportItems = new ArrayList<>();
    /**
     * Captured once in initView, so that onMonthScroll can recognise the current month.
     */
    private String today;
    /**
     * Subscription of the latest request; a new request disposes it, so an older, slower answer
     * cannot overwrite the list for a newer date.
     */
    private Disposable reportsDisposable;

    /**
     * Stores type in both the field and the arguments Bundle, because Android rebuilds a recreated
     * fragment through its empty constructor and restores only the arguments.
     */
    public static BsDayReportFragment newInstance(int type) {
        BsDayReportFragment fragment = new BsDayReportFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bs_day_report;
    }

    @Override
    protected void initView() {
        // Reads type back from the arguments and keeps the field value when the key is absent.
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        refreshLayout.setOnRefreshListener(this);
        today = DateUtils.getToday();
        selectedDate = today;
        tvTime.setText(selectedDate);

        // Nested scrolling is turned off so the list scrolls together with the refresh layout and
        // the calendar around it.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, 2, R.color.divider));
        adapter = new BsDayReportAdapter(reportItems);
        recyclerview.setAdapter(adapter);

        // Must run after selectedDate is set, because setupCalendar parses it to choose the
        // starting month.
        setupCalendar();
        setupListeners();
    }

    private void setupCalendar() {
        // Uses Chinese labels for the days and months, in the device time zone.
        calendar.setLocale(TimeZone.getDefault(), Locale.CHINESE);
        calendar.setUseThreeLetterAbbreviation(true);
        calendar.setCurrentDate(DateUtils.parseDate(selectedDate));
        calendar.setShouldDrawDaysHeader(true);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
    }

    private void setupListeners() {
        // The position indexes reportItems, the list the adapter displays; the detail screen
        // receives the report id and category 2.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("id", reportItems.get(position).getId());
            bundle.putInt("category", 2);
            openActivity(ReportDetailsActivity.class, bundle, false);
        });

        // Retry repeats the request for the date that is currently selected.
        stateView.setOnRetryClickListener(this::initData);

        calendar.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                selectedDate = DateUtils.formatDate(dateClicked, "yyyy-MM-dd");
                tvTime.setText(selectedDate);
                loadReports(type, selectedDate);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // A scroll first selects the 1st of the new month. If that month is the current
                // month, the branch below moves the selection to today instead.
                selectedDate = DateUtils.formatDate(firstDayOfNewMonth, "yyyy-MM-dd");
                // Scrolling back to the current month selects today instead of the first day
                if (DateUtils.reformatDate(selectedDate, "yyyy-MM").equals(DateUtils.reformatDate(today, "yyyy-MM"))) {
                    selectedDate = today;
                    // Moves the calendar highlight to today as well, so the calendar and tvTime
                    // show the same day.
                    calendar.setCurrentDate(DateUtils.parseDate(today));
                } else {
                    calendar.setCurrentDate(DateUtils.parseDate(selectedDate));
                }
                tvTime.setText(selectedDate);
                loadReports(type, selectedDate);
            }
        });
    }

    @Override
    protected void initData() {
        loadReports(type, selectedDate);
    }

    @Override
    protected View getStateTargetView() {
        return refreshLayout;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // The refresh spinner is closed at once, without waiting for the request; stateView shows
        // the loading state meanwhile.
        loadReports(type, selectedDate);
        refreshLayout.finishRefresh();
    }

    /**
     * Shows the loading state and runs the call on the io scheduler. Results are delivered on the
     * main thread, and bindToLifecycle ends the stream with the fragment.
     */
    private void loadReports(int type, String date) {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .getBsDayReport(type, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Cancels the previous request before storing this one, so that only the
                        // latest date's answer reaches showData.
                        if (reportsDisposable != null) {
                            reportsDisposable.dispose();
                        }
                        reportsDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // The Observer is raw, so the item arrives as an Object; the cast assumes
                        // getBsDayReport emits BaseBean<BaseDataBean>.
                        handleResult((BaseBean<BaseDataBean>) o);
                    }

                    public void handleResult(BaseBean<BaseDataBean> baseBean) {
                        // Content is shown even when success() is false; in that case the list and
                        // the calendar dots keep their previous state.
                        stateView.showContent();
                        if (baseBean.success()) {
                            showData(baseBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors switch refreshLayout to the retry view, whose
                        // button calls initData.
                        stateView.showRetry();
                        Logger.error("TAG", "loadData----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showData(BaseDataBean data) {
        reports = data.getBsReports();
        // On an empty list the old items stay in reportItems and are only hidden, not cleared.
        if (reports.size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.GONE);
            reportItems.clear();
            reportItems.addAll(reports);
            adapter.notifyDataSetChanged();
        } else {
            recyclerview.setVisibility(View.GONE);
            tvNodata.setVisibility(View.VISIBLE);
        }

        List<MonthlyBean> monthly = data.getMonthly();
        calendarEvents.clear();
        // Each monthly entry becomes one calendar dot on its reportDate, converted to
        // milliseconds.
        for (int i = 0, size = monthly.size(); i < size; i++) {

            Event event = new Event(monthly.get(i).isCheckData() ? NORMAL_COLOR : NO_DATA_COLOR, DateUtils.toMillis(monthly.get(i).getReportDate()));
            // Inserting at index 0 adds the events in reverse order of the response.
            calendarEvents.add(0, event);
        }
        // Clears the old dots first, so marks from an earlier month or response do not remain.
        calendar.removeAllEvents();
        calendar.addEvents(calendarEvents);
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        // Moves the calendar one month back or forward.
        switch (view.getId()) {
            case R.id.tv_left:
                calendar.scrollLeft();
                break;
            case R.id.tv_right:
                calendar.scrollRight();
                break;
        }
    }
}
