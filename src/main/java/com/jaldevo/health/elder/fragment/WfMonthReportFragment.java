/*
 * Shows one month's body-fat report for a report type. It shows the average weight, BMI and fat
 * rate, compares each with the previous month, marks a BMI band and plots a scatter chart of the
 * individual weights. The selected month is held in year, date and selectedMonth: initView sets
 * them to the current month, the previous and next labels move them, and each change calls
 * initData. initData fetches the report on an IO thread and handles it on the main thread, bound
 * to the lifecycle. It hands the summary and the list of readings to showReport, which redraws
 * every view from scratch.
 */
package com.jaldevo.health.elder.fragment;

import android.os.Bundle;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.WeightReportBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.utils.ChartUtils;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.fragment.BaseFragment;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
public class WfMonthReportFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.linechart)
    ScatterChart chart;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_bmi)
    TextView tvBmi;
    @BindView(R.id.tv_fat)
    TextView tvFat;
    @BindView(R.id.iv_select1)
    ImageView ivSelect1;
    @BindView(R.id.iv_select2)
    ImageView ivSelect2;
    @BindView(R.id.iv_select3)
    ImageView ivSelect3;
    @BindView(R.id.iv_select4)
    ImageView ivSelect4;
    @BindView(R.id.tv_weight_state)
    TextView tvWeightState;
    @BindView(R.id.tv_bmi_state)
    TextView tvBmiState;
    @BindView(R.id.tv_fat_state)
    TextView tvFatState;
    @BindView(R.id.swipelayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Reused across loads and cleared before each chart update, so points from different months
     * never mix.
     */
    private ArrayList<Entry> chartEntries = new ArrayList<>();  //图表数据
    /**
     * The month part of the selected date, as DateUtils.getMonth returns it; it is sent to the
     * server together with year.
     */
    private String date = "";
    private int reportType;
    private int year;
    /**
     * The selected month as "yyyy-MM"; it is shown in tvTime, and year and date are derived from
     * it.
     */
    private String selectedMonth;

    public static WfMonthReportFragment newInstance(int reportType) {
        WfMonthReportFragment fragment = new WfMonthReportFragment();
        fragment.reportType = reportType;
        Bundle args = new Bundle();
        args.putInt("reportType", reportType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wf_month_report;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // Reads back the argument written by newInstance so the type survives recreation; the
            // field's current value is the fallback.
            reportType = getArguments().getInt("reportType", reportType);
        }
        tvLeft.setText("上个月");
        tvRight.setText("下个月");
        // All three month fields start from the current date, so the first load shows the current
        // month.
        year = DateUtils.getYear(DateUtils.getCurrentDate());
        date = DateUtils.getMonth(DateUtils.getCurrentDate());
        selectedMonth = DateUtils.formatCurrentTime("yyyy-MM");
        tvTime.setText(selectedMonth);
        // Pull-to-refresh calls onRefresh(), which reloads the same month.
        mRefreshLayout.setOnRefreshListener(this);
        // Retry calls initData again with the same year and date, reloading the month currently
        // selected.
        stateView.setOnRetryClickListener(this::initData);
    }


    @Override
    protected void initData() {
        stateView.showLoading();
        // year and date are read when the request is built, so they must already describe the
        // month to load.
        RetrofitManager.getInstance().getApi().getMonthReport(reportType, date, year)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<BaseDataBean>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseBean<BaseDataBean> bean) {
                        handleBean(bean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        stateView.showRetry();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleBean(BaseBean<BaseDataBean> bean) {
                        // A server-side failure shows retry just like a network error, so the user
                        // sees the same state for both.
                        if (bean.success()) {
                            BaseDataBean data = bean.getData();
                            stateView.showContent();
                            WeightReportBean weightReport = data.getWeightReport();
                            // A new list for each response, so showReport gets only this month's
                            // readings; addAll throws if getWeightReports returns null.
                            List<WeightReportBean> list = new ArrayList<>();
                            list.clear();
                            list.addAll(data.getWeightReports());
                            showReport(weightReport, list);
                        } else {
                            stateView.showRetry();
                        }
                    }
                });
    }


    private void showReport(WeightReportBean weightReport, List<WeightReportBean> weightReports) {
        // All four markers are hidden first, so after the band checks below at most one is
        // visible.
        ivSelect3.setVisibility(View.INVISIBLE);  //全部重置
        ivSelect1.setVisibility(View.INVISIBLE);
        ivSelect2.setVisibility(View.INVISIBLE);
        ivSelect4.setVisibility(View.INVISIBLE);
        // Bands by average BMI: above 0 and below 18.5 shows marker 1, 18.5 up to 25 inclusive
        // shows marker 2, above 25 and below 32 shows marker 3, and 32 or more shows marker 4.
        // E.g. 25.0 fails "> 25" and lands on marker 2, while 32.0 lands on marker 4.
        double averBmi = weightReport.getAverBmi();  //bmi为零不选择任何
        if (averBmi == 0) {
            ivSelect3.setVisibility(View.INVISIBLE);
            ivSelect1.setVisibility(View.INVISIBLE);
            ivSelect2.setVisibility(View.INVISIBLE);
            ivSelect4.setVisibility(View.INVISIBLE);
        } else if (averBmi > 25 && averBmi < 32) {
            ivSelect3.setVisibility(View.VISIBLE);

        } else if (averBmi < 18.5f && averBmi > 0) {
            ivSelect1.setVisibility(View.VISIBLE);

        } else if (averBmi >= 32) {
            ivSelect4.setVisibility(View.VISIBLE);

        } else {
            ivSelect2.setVisibility(View.VISIBLE);
        }
        // Weight and BMI are shown as raw doubles, e.g. 62.5 becomes "62.5 KG"; only the fat rate
        // goes through StringUtils.formatDouble.
        tvWeight.setText(weightReport.getAverWeight() + " KG");
        tvBmi.setText(weightReport.getAverBmi() + "");
        tvFat.setText(StringUtils.formatDouble(weightReport.getAverFatRate()));

        // Each trend compares this month's average with last month's. A zero on either side counts
        // as no data and shows "--"; otherwise it shows increase, decrease or unchanged. E.g. 61.0
        // against 62.0 shows decrease, and 61.0 against 0 shows "--".
        if (weightReport.getAverWeight() == 0 || weightReport.getLastAverWeight() == 0) {
            tvWeightState.setText("--");
        } else if (weightReport.getAverWeight() > weightReport.getLastAverWeight()) {
            tvWeightState.setText("增加");
        } else if (weightReport.getAverWeight() < weightReport.getLastAverWeight())
            tvWeightState.setText("减少");
        else
            tvWeightState.setText("持平");


        // BMI follows the same rule with an exact double comparison, so only identical values
        // count as unchanged.
        if (weightReport.getAverBmi() == 0 || weightReport.getLastAverBmi() == 0) {
            tvBmiState.setText("--");
        } else if (weightReport.getAverBmi() > weightReport.getLastAverBmi()) {
            tvBmiState.setText("增加");
        } else if (weightReport.getAverBmi() < weightReport.getLastAverBmi())
            tvBmiState.setText("减少");
        else tvBmiState.setText("持平");

        if (weightReport.getAverFatRate() == 0 || weightReport.getLastAverFatRate() == 0) {
            tvFatState.setText("--");
        } else if (weightReport.getAverFatRate() > weightReport.getLastAverFatRate()) {
            tvFatState.setText("增加");
        } else if (weightReport.getAverFatRate() < weightReport.getLastAverFatRate())
            tvFatState.setText("减少");
        else
            tvFatState.setText("持平");

        // Each reading becomes one point with its list index as x, e.g. three readings give x = 0,
        // 1 and 2.
        chartEntries.clear();
        if (weightReports.size() > 0) {
            int size = weightReports.size();
            for (int i = 0; i < size; i++) {
                chartEntries.add(new Entry(i, Float.valueOf(weightReports.get(i).getWeight())));
            }
        }
        // The chart is redrawn even when there are no readings, using the cleared list.
        ChartUtils.showScatterChart(activity, chart, 17, chartEntries);
    }


    @Override
    protected View getStateTargetView() {
        return flContent;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        initData();
        // finishRefresh() runs right after initData() starts the request, not when the response arrives.
        refreshlayout.finishRefresh();
    }


    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // Both labels step from date and then rebuild all three month fields from the new
                // "yyyy-MM" value, appending "-01" to form a full date for DateUtils; initData
                // then loads that month.
                selectedMonth = DateUtils.getPreviousMonth(date);
                tvTime.setText(selectedMonth);
                year = DateUtils.getYear(selectedMonth + "-01");
                date = DateUtils.getMonth(selectedMonth + "-01");
                initData();
                break;
            case R.id.tv_right:
                selectedMonth = DateUtils.getNextMonth(date);
                tvTime.setText(selectedMonth);
                year = DateUtils.getYear(selectedMonth + "-01");
                date = DateUtils.getMonth(selectedMonth + "-01");
                initData();
                break;
        }
    }
}
