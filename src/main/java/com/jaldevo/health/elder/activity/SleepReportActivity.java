/*
 * Shows one person's sleep report for a chosen day and lets the user pick other days from a
 * calendar panel that drops down from the title. initView picks whose report to load from the
 * intent flag. initData then loads today's report and sets up the calendar. Each day load goes
 * through showDate, which stores the date as "yyyy-MM-dd", folds the panel away and fetches the
 * report on an IO thread. The reply arrives on the main thread and bindReport fills the text, the
 * score ring and three charts. Opening the panel or scrolling its months fetches that month's
 * marks, which flag the days that have a report.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.SleepReportBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.utils.ChartUtils;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.utils.AnimationUtils;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.widget.CircleProgress;
import com.jaldevo.library.widget.RoundTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>睡眠报告 <br>
 * <p><br>
 */
@SuppressLint("SetTextI18n")
public class SleepReportActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.cp_sleep)
    CircleProgress cpSleep;
    @BindView(R.id.tv_deeptime)
    TextView tvDeepTotaltime;
    @BindView(R.id.tv_sleeptime)
    TextView tvSleeptime;
    @BindView(R.id.tv_movecount)
    TextView tvMovecount;
    @BindView(R.id.chart_sleep)
    BarChart chartSleep;
    @BindView(R.id.tv_sleep_time)
    TextView tvSleepTime;
    @BindView(R.id.tv_wakeup_time)
    TextView tvWakeUpTime;
    @BindView(R.id.rtv_deep_percent)
    RoundTextView rtvDeepPercent;
    @BindView(R.id.tv_deep_time)
    TextView tvDeepTime;
    @BindView(R.id.rtv_soft_percent)
    RoundTextView rtvSoftPercent;
    @BindView(R.id.tv_soft_time)
    TextView tvSoftTime;
    @BindView(R.id.rtv_first_percent)
    RoundTextView rtvFirstPercent;
    @BindView(R.id.tv_first_time)
    TextView tvFirstTime;
    @BindView(R.id.rtv_weak_percent)
    RoundTextView rtvWeakPercent;
    @BindView(R.id.tv_weak_time)
    TextView tvWeakTime;
    @BindView(R.id.layout_leave)
    LinearLayout layoutLeave;
    @BindView(R.id.rtv_awaybed_percent)
    RoundTextView rtvAwaybedPercent;
    @BindView(R.id.tv_awaybed_time)
    TextView tvAwaybedTime;
    @BindView(R.id.tv_aver_heart)
    TextView tvAverHeart;
    @BindView(R.id.chart_heart)
    LineChart chartHeart;
    @BindView(R.id.tv_aver_breath)
    TextView tvAverBreath;
    @BindView(R.id.chart_breathe)
    LineChart chartBreathe;
    @BindView(R.id.layout_data)
    LinearLayout layoutData;
    @BindView(R.id.tv_suggestion)
    TextView tvSuggestion;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.layout_calendar)
    LinearLayout layoutCalendar;
    @BindView(R.id.calendar)
    CompactCalendarView calendar;
    @BindView(R.id.breatRateException)
    RoundTextView breatRateException;
    @BindView(R.id.sleepLately)
    RoundTextView sleepLately;
    @BindView(R.id.heartRateException)
    RoundTextView heartRateException;
    @BindView(R.id.deepSleepShortly)
    RoundTextView deepSleepShortly;
    @BindView(R.id.sleepShortly)
    RoundTextView sleepShortly;

    /**
     * True while the calendar panel is open. The title tap, showDate and back press each close the
     * panel the same way: they turn the arrow back to 0, clear this flag and slide the layout out.
     * Change all three together.
     */
    private boolean calendarExpanded = false;

    @BindColor(R.color.bar_deep)
    int barDeep;
    @BindColor(R.color.bar_soft)
    int barSoft;
    @BindColor(R.color.bar_weak)
    int barWeak;
    @BindColor(R.color.bar_first)
    int barFirst;
    @BindColor(R.color.bar_outbed)
    int barOutbed;
    @BindString(R.string.title_sleep_report)
    String strTitle;

    /**
     * Holds the calendar events for the month last loaded. The same list is reused, emptied and
     * refilled on each month response.
     */
    private List<Event> markedDates = new ArrayList<>();

    /**
     * Holds a "yyyy-MM-dd" string set by showDate and by onMonthScroll. initSwipeBack and the
     * title tap read its year and month, so showDate must run before them.
     */
    private String selectedDate;
    /**
     * Set only in initView. It stays 0 when the flag is neither 1 nor 16.
     */
    private int targetId;

    private SleepReportBean reportBean;

    /**
     * The bar height that the sleep-type switch in bindReport picks for the current sample before
     * the sample becomes a bar entry.
     */
    private int stageLevel = -1;//柱状图纵轴的睡眠阶段值
    private ArrayList<Entry> breathEntries = new ArrayList<>();//呼吸折线点集合
    private ArrayList<Entry> heartEntries = new ArrayList<>();//心率折线点集合
    //睡眠阶段点集合
    private ArrayList<BarEntry> stageEntries = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sleep_report;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Fits the toolbar under the status bar and hides the navigation bar. It then sets the
        // toolbar title and shows the dropdown arrow next to it.
        immersionBar.titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();

        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
        ivArrow.setVisibility(View.VISIBLE);
        ivArrow.setColorFilter(Color.argb(255, 255, 255, 255)); // White Tint
    }

    @Override
    protected void initView() {
        // Flag 1 loads the signed-in member's own report. Flag 16 loads the id passed as
        // "family_id".
        int flag = getIntExtra2("flag");
        if (1 == flag) {//本人
            targetId = MyApplication.getInstance().getMemberId();
        } else if (16 == flag) {//家人
            targetId = getIntExtra2("family_id");
        }
        // The report area stays hidden until handleReport gets a non-null report, so an empty or
        // failed load shows no stale fields.
        layoutData.setVisibility(View.GONE);
        // Retry runs initData again. That reloads today's report and sets up the calendar again,
        // rather than retrying the date that failed.
        stateView.setOnRetryClickListener(this::initData);
    }

    @Override
    protected void initData() {
        //展示今天的报告
        showDate(DateUtils.parseDate(DateUtils.getToday()));
        initSwipeBack();
    }

    /**
     * <p>初始化日历 <br>
     * <p><br>
     */
    private void initSwipeBack() {
        // Month and weekday names come out in Chinese, while days are laid out in the device's
        // time zone.
        calendar.setLocale(TimeZone.getDefault(), Locale.CHINESE);

        calendar.setUseThreeLetterAbbreviation(true);

        // The year label gets the unit "年" and the month label shows the two-digit "MM" of
        // selectedDate.
        ViewUtils.setTextWithUnit(activity, R.id.show_year_view,
                DateUtils.formatString(selectedDate, "yyyy"), "年");
        ViewUtils.setText(activity, R.id.show_month_view,
                DateUtils.formatString(selectedDate, "MM"));

        // date to calendar
        if (calendar != null) {
            calendar.setCurrentDate(DateUtils.parseDate(selectedDate));
        }

        calendar.setShouldDrawDaysHeader(true);//是否显示 星期Header
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);//周日作为一周第一天
        // define a listener to receive callbacks when certain events happen.
        calendar.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                showDate(dateClicked);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // selectedDate moves to the first day of the new month while the report and title
                // still show the last loaded day. A later title tap therefore loads marks for the
                // month scrolled to.
                selectedDate = DateUtils.formatDate(firstDayOfNewMonth, "yyyy-MM-dd");
                String year = DateUtils.formatString(selectedDate, "yyyy");
                String month = DateUtils.formatString(selectedDate, "MM");
                ViewUtils.setTextWithUnit(activity, R.id.show_year_view,
                        year, "年");
                ViewUtils.setText(activity, R.id.show_month_view,
                        month);

                loadCalendarMarks(targetId, year, month);
            }

        });
    }

    @OnClick({
            R.id.tv_toToday, R.id.layout_title
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_toToday:
                // The calendar is moved to the current month as well as the report being loaded,
                // so the panel opens on today next time.
                Date today = new Date();
                calendar.setCurrentDate(today);
                showDate(today);
                break;
            case R.id.layout_title:
                if (calendarExpanded) {
                    ViewCompat.animate(ivArrow).rotation(0).start();
                    calendarExpanded = false;
                    AnimationUtils.slideOutTop(layoutCalendar);
                } else {
                    ViewCompat.animate(ivArrow).rotation(180).start();
                    AnimationUtils.slideInFromTop(layoutCalendar);
                    calendarExpanded = true;
                    // Marks are fetched on every opening, so days that gained a report since the
                    // last opening get their mark.
                    loadCalendarMarks(targetId, DateUtils.formatString(selectedDate, "yyyy"),
                            DateUtils.formatString(selectedDate, "MM"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The single entry point for loading a day. It updates the title to the new date, closes the
     * panel if open, and then requests the report.
     */
    public void showDate(Date date) {
        selectedDate = DateUtils.formatDate(date, "yyyy-MM-dd");
        tvTitle.setText(selectedDate);

        if (calendarExpanded) {
            ViewCompat.animate(ivArrow).rotation(0).start();
            calendarExpanded = false;
            AnimationUtils.slideOutTop(layoutCalendar);
        }

        loadSleepReport(targetId, selectedDate);
    }

    private void loadSleepReport(int targetId, String sDate) {
        // Covers the refresh layout (getStateViewTarget) with a loading state. One of content,
        // empty or error replaces it when the request ends.
        stateView.showLoading();

        // The request runs on an IO thread and its result is delivered on the main thread.
        // bindToLifecycle drops the delivery once the activity's lifecycle ends, so no view is
        // touched after that.
        RetrofitManager.getInstance().getApi().getSleepReport(targetId, sDate).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(new Observer<BaseBean<SleepReportBean>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseBean<SleepReportBean> baseBean) {
                handleReport(baseBean);
            }

            // Splits the reply three ways. Success with data shows content. Success with null data
            // shows the empty view with its message. A failure flag shows the error view, as does
            // a transport error in onError.
            private void handleReport(BaseBean<SleepReportBean> baseBean) {
                Logger.info("TAG", "[SleepReportActivity] " + baseBean.getMessage());
                if (baseBean.success()) {
                    reportBean = baseBean.getData();
                    if (null != reportBean) {
                        stateView.showContent();
                        layoutData.setVisibility(View.VISIBLE);
                        bindReport(reportBean);
                    } else {
                        stateView.showEmpty("没有睡眠报告！", R.drawable.icon_empty_report);
                    }
                } else {
                    stateView.showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                stateView.showError();
                Logger.info("TAG", "[SleepReportActivity] " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fills every report view from one bean. The bean's reportData list must not be null, since
     * its size sizes the color array.
     */
    private void bindReport(SleepReportBean reportBean) {

        //标签
        applyTags(reportBean.getSleepTags());
        //顶部
        tvDeepTotaltime.setText(ViewUtils.buildStyledText(activity,
                reportBean.getDeepSleepTime(), 26, R.color.white));
        tvSleeptime.setText(ViewUtils.buildStyledText(activity,
                reportBean.getTotalSleepTime(), 26, R.color.white));
        tvMovecount.setText(ViewUtils.buildTextWithUnit(activity,
                String.valueOf(reportBean.getBodyMoveValue()), "次"));
        //睡眠阶段
        tvSleepTime.setText(reportBean.getSleepTime());
        tvWakeUpTime.setText(reportBean.getWakeupTime());

        rtvDeepPercent.setText(reportBean.getDeepSleepRate());
        rtvSoftPercent.setText(reportBean.getLightSleepRate());
        rtvFirstPercent.setText(reportBean.getBeginSleepRate());
        rtvWeakPercent.setText(reportBean.getWakeupSleepRate());

        tvDeepTime.setText(reportBean.getDeepSleepTime());
        tvSoftTime.setText(reportBean.getLightSleepTime());
        tvFirstTime.setText(reportBean.getBeginSleepTime());
        tvWeakTime.setText(reportBean.getWakeupSleepTime());
        // The out-of-bed row is hidden when its duration is 0 and shown with its time and rate
        // otherwise.
        if (0 == reportBean.getLeaveSleepTime()) {
            layoutLeave.setVisibility(View.GONE);
        } else {
            layoutLeave.setVisibility(View.VISIBLE);
            tvAwaybedTime.setText(reportBean.getLeaveSleep());
            rtvAwaybedPercent.setText(reportBean.getLeaveSleepRate());
        }
        //平均心率、平均呼吸
        tvAverHeart.setText(reportBean.getAvgHeart());
        tvAverBreath.setText(reportBean.getAvgBreath());
        //建议
        tvSuggestion.setText(reportBean.getCSuggest());

        // The score picks the label under the ring: below 60 is "差", 60 to 79 is "良", and 80 or
        // more is "优秀". A score of 75 fails the first test, passes both halves of the second and
        // shows "良".
        if (reportBean.getSleepScore() < 60) {
            cpSleep.setUnit("差");

        } else if (60 <= reportBean.getSleepScore() && reportBean.getSleepScore() < 80) {
            cpSleep.setUnit("良");
        } else {
            cpSleep.setUnit("优秀");
        }
        cpSleep.setValue(reportBean.getSleepScore());

        //图表数据
        ArrayList<SleepReportBean.ReportActivityBean> reportData
                = reportBean.getReportData();
        // The point lists are fields that outlive one load. Without emptying them, a second day's
        // samples would be drawn after the first day's.
        breathEntries.clear();
        heartEntries.clear();
        stageEntries.clear();//防止重复添加（添加之前，先清空）
        // Parallel to reportData: colors[i] is the color of bar i in the sleep chart.
        int[] colors = new int[reportData.size()];
        // Sample i is placed at x = i on all three charts so they line up. The third sample sits
        // at x = 2 on the breath, heart and stage charts.
        for (int i = 0; i < reportData.size(); i++) {
            breathEntries.add(new Entry(i, reportData.get(i).getBreathVal()));
            heartEntries.add(new Entry(i, reportData.get(i).getHeartVal()));

            // Sets the bar height and color per stage type: "deep" 2, "medium" 3, "lighit" 2,
            // "begin" 1, "leave" 2. Each type has its own color even when heights match.
            switch (reportData.get(i).getSleepType()) {
                case "deep":
                    stageLevel = 2;
                    colors[i] = barDeep;
                    break;
                case "medium":
                    stageLevel = 3;
                    colors[i] = barSoft;
                    break;
                case "lighit":
                    stageLevel = 2;
                    colors[i] = barWeak;
                    break;
                case "begin":
                    stageLevel = 1;
                    colors[i] = barFirst;
                    break;
                case "leave":
                    stageLevel = 2;
                    colors[i] = barOutbed;
                    break;
                default:
                    break;
            }
            stageEntries.add(new BarEntry(i, stageLevel));
        }

        ChartUtils.showSimpleLineChart(chartBreathe,
                30, 6,
                "bpm", breathEntries);
        ChartUtils.showSimpleLineChart(chartHeart,
                140, 7,
                "bpm", heartEntries);
        // Bars take their colors from the array by position, matching the index each entry was
        // built with.
        ChartUtils.showBarChartWithColors(chartSleep, stageEntries, colors);

    }

    @Override
    protected View getStateViewTarget() {
        // Loading, empty and error states are drawn over the refresh layout, which is why
        // loadSleepReport's state calls replace the report area.
        return smartrefresh;
    }


    /**
     * 加载当月有报告的日期标记
     */
    @SuppressLint("CheckResult")
    private void loadCalendarMarks(int targetId, String year, String month) {
        // Fetches the days of one month that have reports. Only a success reply changes the marks;
        // a failed reply or an error just logs, and the old marks stay on the calendar.
        RetrofitManager.getInstance().getApi().getSleepReportMonth(targetId,
                year, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe((Consumer<BaseBean>) (sleepReportBeanBean) -> {

                    Logger.info("TAG", "[SleepReportActivity] " + sleepReportBeanBean.getMessage());
                    if (sleepReportBeanBean.success()) {
                        List<SleepReportBean> monthReportBeanList
                                = (List<SleepReportBean>) sleepReportBeanBean.getData();
                        Logger.info("TAG", monthReportBeanList.toString());
                        // Emptied before refilling so marks from the previously viewed month are
                        // not carried over.
                        if (markedDates.size() > 0) {
                            markedDates.clear();
                        }
                        for (int i = 0; i < monthReportBeanList.size(); i++) {
                            // Only entries with display 1 get a red mark on their parsed report
                            // date. Other entries are skipped.
                            if (1 == monthReportBeanList.get(i).getDisplay()) {
                                Logger.info("TAG", "[SleepReportActivity] ---content");
                                markedDates.add(new Event(Color.RED,
                                        DateUtils.parseReportDate(monthReportBeanList.get(i).getReportDate())));
                            }
                        }
                        // Clearing the calendar first makes it show exactly this response's marks
                        // rather than adding to earlier ones.
                        calendar.removeAllEvents();
                        calendar.addEvents(markedDates);
                    }
                }, throwable -> Logger.info("TAG", "[SleepReportActivity] " + throwable.getMessage()));
    }

    //设置tag样式
    private void setTagStyle(RoundTextView tagTV, boolean hasException) {
        // A flagged tag gets a white background; an unflagged one gets the tag_bg color.
        if (hasException) {
            tagTV.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        } else {
            tagTV.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.tag_bg));
        }
    }

    /**
     * Each known tag code picks one of the five tag views and styles it by its display flag, 1
     * meaning flagged. Unknown codes are ignored. A tag absent from the list keeps the style from
     * the last report that had it.
     */
    public void applyTags(List<SleepReportBean.SleepTagBean> tags) {
        for (int i = 0; i < tags.size(); i++) {
            SleepReportBean.SleepTagBean tagBean = tags.get(i);
            String tagCode = tagBean.getTagCode();
            int display = tagBean.getDisplay();
            switch (tagCode) {
                case "breatRateException":// 呼吸率异常
                    setTagStyle(breatRateException, display == 1);
                    break;
                case "heartRateException":// 心率异常
                    setTagStyle(heartRateException, display == 1);
                    break;
                case "sleepLately":// 入睡过晚
                    setTagStyle(sleepLately, display == 1);
                    break;
                case "sleepShortly":// 睡眠过短
                    setTagStyle(sleepShortly, display == 1);
                    break;
                case "deepSleepShortly":// 深度睡眠不足
                    setTagStyle(deepSleepShortly, display == 1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the panel is open, back closes it instead of leaving. A second press then finishes
        // the activity.
        if(calendarExpanded) {
            ViewCompat.animate(ivArrow).rotation(0).start();
            calendarExpanded = false;
            AnimationUtils.slideOutTop(layoutCalendar);
        } else {
            super.onBackPressed();
        }
    }
}
