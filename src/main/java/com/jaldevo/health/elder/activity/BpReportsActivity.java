/*
 * Shows one member's blood-pressure reports in two modes, switched from a toolbar menu item. In
 * day mode a calendar picks a date, and that day's records fill a list and a block of summary
 * statistics while the month's days are marked in colour. In range mode, systolic, diastolic and
 * pulse values between a start and an end date are plotted as three line charts. initView chooses
 * the member from intent extras, sets today as the selected date and a 90-day range, and wires the
 * list and the calendar. Both loaders call the Retrofit API on an io thread, deliver on the main
 * thread while tied to the activity lifecycle, and move the shared stateView through loading,
 * content or retry. showLineData records which mode is visible, and the retry button and the menu
 * toggle use it to decide what to reload.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.BpReportAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.BpDayReportBean;
import com.jaldevo.health.elder.bean.MonthlyBean;
import com.jaldevo.health.elder.utils.ChartUtils;
import com.jaldevo.health.elder.utils.PickerUtils;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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
 * 血压报告
 */
@SuppressLint("SetTextI18n")
public class BpReportsActivity extends BaseActivity {
    @BindString(R.string.title_bp_report)
    String title;
    /**
     * Calendar mark colour for days whose monthly entry reports checked data.
     */
    @BindColor(R.color.oval_green)
    int NORMAL_COLOR;
    /**
     * Calendar mark colour for days whose monthly entry reports no checked data.
     */
    @BindColor(R.color.window_background)
    int NO_DATA_COLOR;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.calendar)
    CompactCalendarView calendar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.layout_data)
    LinearLayout layoutData;
    @BindView(R.id.smartrefresh_line_data)
    SmartRefreshLayout layoutLineData;
    @BindView(R.id.smartrefresh_day_data)
    SmartRefreshLayout layoutTodayData;
    /**
     * 开始日期
     */
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    /**
     * 结束日期
     */
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    /**
     * bp报告曲线
     */
    @BindView(R.id.chart_sbp)
    LineChart chartSbp;
    @BindView(R.id.chart_dbp)
    LineChart chartDbp;
    @BindView(R.id.chart_pulse)
    LineChart chartPulse;

    /**
     * The adapter is built over dayReports itself, so the list is updated in place and the adapter
     * is notified after each change.
     */
    private BpReportAdapter reportAdapter;
    //当天bp报告
    private List<BpDayReportBean> dayReports = new ArrayList<>();
    //日期范围内的bp报告
    private List<BpDayReportBean> cachedDayReports = new ArrayList<>();
    /**
     * x is the report's index in cachedDayReports, y is the plotted value, and the report bean is
     * attached as the entry's data.
     */
    private ArrayList<Entry> sbpEntries = new ArrayList<>();
    private ArrayList<Entry> dbpEntries = new ArrayList<>();
    private ArrayList<Entry> pulseEntries = new ArrayList<>();

    /**
     * Bounds of the range request; the date pickers overwrite them and they are sent to the API as
     * the strings they are.
     */
    private String startDate;
    private String endDate;
    private String todayDate;

    //是否显示连续的日期数据数据
    private boolean showLineData = false;
    //当前日期
    private String selectedDate;
    /**
     * Stays 0 when the flag extra is neither 1 nor 16.
     */
    private int memberId;
    /**
     * A single list that is emptied and refilled on every day load, then handed to the calendar.
     */
    private List<Event> calendarMarks = new ArrayList<>();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.
                titleBar(toolbar).
                statusBarDarkFont(true, 0.2f).
                hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).//隐藏导航栏
                init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bp_reports;
    }

    @Override
    protected void initView() {
        // The activity starts in day mode, which matches showLineData being false.
        layoutTodayData.setVisibility(View.VISIBLE);
        layoutLineData.setVisibility(View.GONE);
        // A flag of 1 takes the member id held by the application; a flag of 16 takes the id
        // passed in the family_id extra.
        int flag = getIntExtra2("flag");
        if (flag == 1) {
            memberId = MyApplication.getInstance().getMemberId();
        } else if (flag == 16) {
            memberId = getIntExtra2("family_id");
        }
        todayDate = DateUtils.getCurrentDate();
        selectedDate = todayDate;
        tvTime.setText(selectedDate);
        // **** 最近90天的数据
        endDate = todayDate;
        // The range opens on the last 90 days up to today; both ends are shown and can be changed
        // through the pickers.
        startDate = DateUtils.addDays(todayDate, -90);
        tvStartDate.setText(startDate);
        tvEndDate.setText(endDate);

        // The list does not scroll by itself inside its container; the adapter is attached to
        // dayReports, the same list that showDayReport fills.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2, R.color.divider));
        reportAdapter = new BpReportAdapter(dayReports);
        recyclerview.setAdapter(reportAdapter);

        initSwipeBack();
        initListeners();
    }

    /**
     * Sets the calendar's locale and day-name format, makes weeks start on Sunday, draws the
     * weekday header and opens on selectedDate.
     */
    private void initSwipeBack() {
        // 日历默认星期从周日开始
        calendar.setLocale(TimeZone.getDefault(), Locale.CHINESE);
        calendar.setUseThreeLetterAbbreviation(true);
        calendar.setCurrentDate(DateUtils.parseDate(selectedDate));
        calendar.setShouldDrawDaysHeader(true);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
    }

    private void initListeners() {
        // Retry reloads the range while the charts are showing, and the day view for selectedDate
        // otherwise.
        stateView.setOnRetryClickListener(() -> {
            if (showLineData) {
                loadBpReportsInRange(memberId, startDate, endDate);
            } else {
                initData();
            }
        });
        calendar.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date date) {
                // Clicking a day makes it the selected date and reloads the day view for it.
                selectedDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                tvTime.setText(selectedDate);
                loadBpReports(memberId, selectedDate);
            }

            @Override
            public void onMonthScroll(Date date) {
                selectedDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                if (DateUtils.reformatDate(selectedDate, "yyyy-MM").equals(DateUtils.reformatDate(todayDate, "yyyy-MM"))) {
                    selectedDate = todayDate;
                }
                // Moves the calendar's highlight to match the adjusted selectedDate.
                calendar.setCurrentDate(DateUtils.parseDate(selectedDate));
                tvTime.setText(selectedDate);
                loadBpReports(memberId, selectedDate);
            }
        });

        // position indexes dayReports, which is the adapter's own list, so the clicked row and the
        // id passed on always match.
        reportAdapter.setOnItemClickListener((adapter, view, position) -> {
            //需要传递id值
            Bundle bundle = new Bundle();
            bundle.putInt("id", dayReports.get(position).getId());
            // category 1 tells the details screen the report is a blood-pressure record.
            bundle.putInt("category", 1);
            openActivity(ReportDetailsActivity.class,bundle,false);
        });

    }

    /**
     * Loads only the day view; the range view loads the first time the menu switches to it.
     */
    @Override
    protected void initData() {
        loadBpReports(memberId, selectedDate);
    }

    /**
     * 获取某人某天的血压测量记录
     */
    private void loadBpReports(int memberId, String date) {
        // Shows the loading state before the request is built; onSubscribe then tells the state
        // view that loading has started.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .getBpDayReport(memberId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<BaseDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        stateView.onLoadStart();
                    }

                    @Override
                    public void onNext(BaseBean<BaseDataBean> info) {
                        // On success the list, the summary and the calendar marks are all
                        // refreshed from one response. A response flagged as failed shows its
                        // message and the retry state.
                        if (info.success()) {
                            //请求完成
                            stateView.showContent();
                            showDayReport(info.getData().getBpReport());
                            showMonthlyMarks(info.getData().getMonthly());
                        } else {
                            showToast(info.getMessage());
                            stateView.showRetry();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors show the retry state and are logged; no toast is
                        // shown.
                        stateView.showRetry();
                        Logger.e("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 展示月度数据
     * @param monthly
     */
    private void showMonthlyMarks(List<MonthlyBean> monthly) {
        // The marks are rebuilt on every load. Each one is inserted at the front, so the marks end
        // up in reverse order; for example, days A, B and C become C, B and A. removeAllEvents
        // then replaces the calendar's marks with them.
        calendarMarks.clear();
        int size = monthly.size();
        for (int i = 0; i < size; i++) {
            Event markEvent = new Event(monthly.get(i).isCheckData() ? NORMAL_COLOR : NO_DATA_COLOR, DateUtils.getTimeInMillis(monthly.get(i).getReportDate()));
            calendarMarks.add(0, markEvent);
        }
        if (null != calendar) {
            calendar.removeAllEvents();
            calendar.addEvents(calendarMarks);
        }
    }

    /**
     * 显示bp日报表记录
     *
     * @param bpReport -- bp日报表
     */
    private void showDayReport(BpDayReportBean bpReport) {
        List<BpDayReportBean> bpDayReports = bpReport.getBpReports();
        // With no records, the data layout is hidden and the no-data text is shown. dayReports and
        // the summary text are left as they were.
        if (bpDayReports.size() > 0) {
            layoutData.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.GONE);
            dayReports.clear();
            dayReports.addAll(bpDayReports);
            reportAdapter.notifyDataSetChanged();

            //每日概括统计
            ViewUtils.setText(activity, R.id.tv_height_dbp, bpReport.getHeightDbp() + "");
            ViewUtils.setText(activity, R.id.tv_height_sbp, bpReport.getHeightSbp() + "");
            ViewUtils.setText(activity, R.id.tv_height_pulse, bpReport.getHeightPulse() + "");
            ViewUtils.setText(activity, R.id.tv_low_dbp, bpReport.getLowDbp() + "");
            ViewUtils.setText(activity, R.id.tv_low_sbp, bpReport.getLowSbp() + "");
            ViewUtils.setText(activity, R.id.tv_low_pulse, bpReport.getLowPulse() + "");

            ViewUtils.setText(activity, R.id.tv_aver_dbp, bpReport.getAverDbp() + "");
            ViewUtils.setText(activity, R.id.tv_aver_sbp, bpReport.getAverSbp() + "");
            ViewUtils.setText(activity, R.id.tv_aver_pulse, bpReport.getAverPulse() + "");

            ViewUtils.setText(activity, R.id.tv_count, bpReport.getCount() + "");
            ViewUtils.setText(activity, R.id.tv_abnormal_count, bpReport.getAbnormalCount() + "");

        }
        else {
            layoutData.setVisibility(View.GONE);
            tvNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取某人，日期范围内的血压测量记录
     */
    private void loadBpReportsInRange(int memberId, String startDate, String endDate) {
        // Follows the same loading, content and retry steps as loadBpReports, but hands the whole
        // data object to showLineCharts.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .getBpRangeReport(memberId, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<BaseDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        stateView.onLoadStart();
                    }

                    @Override
                    public void onNext(BaseBean<BaseDataBean> info) {
                        if (info.success()) {
                            //请求完成
                            stateView.showContent();
                            showLineCharts(info.getData());
                        } else {
                            showToast(info.getMessage());
                            stateView.showRetry();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showRetry();
                        Logger.e("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 显示折线数据图
     * @param bpReport
     */
    private void showLineCharts(BaseDataBean bpReport) {
        // The single report carries the range's maximum and minimum values; the list carries the
        // points to plot.
        BpDayReportBean bpDayReport = bpReport.getBpReport();
        List<BpDayReportBean> bpDayReports = bpReport.getBpReports();
        // An empty range empties the cache, the entries and the charts.
        if (bpDayReports.size() > 0) {
            cachedDayReports.clear();
            cachedDayReports.addAll(bpDayReports);

            sbpEntries.clear();
            dbpEntries.clear();
            pulseEntries.clear();
            int size = cachedDayReports.size();
            for (int i = 0; i < size; i++) {
                // Points are spaced by their position in the list, not by date, so three reports
                // plot at x 0, 1 and 2 whatever their dates are.
                sbpEntries.add(new Entry(i, cachedDayReports.get(i).getSpValue(), cachedDayReports.get(i)));
                dbpEntries.add(new Entry(i, cachedDayReports.get(i).getDpValue(), cachedDayReports.get(i)));
                pulseEntries.add(new Entry(i, cachedDayReports.get(i).getPulse(), cachedDayReports.get(i)));
            }

            // Each chart gets fixed constants, a unit label and the range's maximum and minimum
            // values for its series.
            ChartUtils.showLineChartWithLimits(context, chartSbp, 210, 8, "mmHg", sbpEntries, bpDayReport.getMaxSbp(),
                    bpDayReport.getMinSbp(), "SBP");
            ChartUtils.showLineChartWithLimits(context, chartDbp, 150, 7, "mmHg", dbpEntries, bpDayReport.getMaxDbp(),
                    bpDayReport.getMinDbp(), "DBP");
            ChartUtils.showLineChartWithLimits(context, chartPulse, 150, 7, "次/分钟", pulseEntries, bpDayReport.getMaxPulse(),
                    bpDayReport.getMinPulse(), "PULSE");
        } else {
            cachedDayReports.clear();
            sbpEntries.clear();
            dbpEntries.clear();
            pulseEntries.clear();
            // Setting the data to null clears each chart, so no earlier range stays on screen.
            chartSbp.setData(null);
            chartDbp.setData(null);
            chartPulse.setData(null);
        }
    }

    /**
     * The loading, retry and content states are drawn inside this frame layout.
     */
    @Override
    protected View getStateViewTarget() {
        return framelayout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //填充menu布局，添加按钮
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The action_report item is shown with the line icon, and the icon always points to the
        // mode a click will switch to.
        MenuItem item = menu.findItem(R.id.action_report);
        item.setIcon(R.drawable.icon_menu_line);
        item.setVisible(true);
        // Each click flips showLineData, swaps the icon and the two layouts, then reloads the
        // newly shown mode. The day mode reloads for the kept selectedDate.
        item.setOnMenuItemClickListener(menuItem -> {
            if (showLineData) {
                showLineData = false;
                item.setIcon(R.drawable.icon_menu_line);
                layoutLineData.setVisibility(View.GONE);
                layoutTodayData.setVisibility(View.VISIBLE);

                loadBpReports(memberId, selectedDate);
            } else {
                showLineData = true;
                item.setIcon(R.drawable.icon_menu_calendar);
                layoutLineData.setVisibility(View.VISIBLE);
                layoutTodayData.setVisibility(View.GONE);

                loadBpReportsInRange(memberId, startDate, endDate);
            }
            // Returning false leaves the click unconsumed, so normal menu dispatch still runs
            // after the toggle.
            return false;
        });
        // Returning true is what makes the menu display.
        return true;
    }

    @OnClick({R.id.tv_start_date, R.id.tv_end_date, R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The left and right arrows move the calendar by a month in either direction.
            case R.id.tv_right:
                calendar.scrollRight();
                break;
            case R.id.tv_left:
                calendar.scrollLeft();
                break;
            case R.id.tv_start_date:
                // The picked year, month and day are joined with dashes exactly as the callback
                // gives them, and the range reloads at once.
                PickerUtils.showDatePicker(BpReportsActivity.this,"请选择开始日期","2017-01-01",endDate, startDate, (year, month, day) -> {
                    startDate = year + "-" + month + "-" + day;
                    tvStartDate.setText(startDate);
                    loadBpReportsInRange(memberId, startDate, endDate);
                });
                break;
            case R.id.tv_end_date:
                // The end picker is given startDate and todayDate where the start picker is given
                // the fixed earliest date and endDate; a pick reloads the range straight away.
                PickerUtils.showDatePicker(BpReportsActivity.this,"请选择结束日期",startDate,todayDate, endDate, (year, month, day) -> {
                    endDate = year + "-" + month + "-" + day;
                    tvEndDate.setText(endDate);
                    loadBpReportsInRange(memberId, startDate, endDate);
                });
                break;
        }
    }
}
