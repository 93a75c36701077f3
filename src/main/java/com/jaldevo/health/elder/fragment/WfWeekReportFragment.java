/*
 * Shows a weekly body-weight report: averages for weight, BMI and body-fat rate, how each compares
 * with the previous averages, a BMI band marker and a scatter chart of the individual readings. On
 * creation, on pull-to-refresh, on retry and on each previous/next-week click, loadReport asks the
 * API for pageIndex, startDate and dayCount. A successful reply is passed to bindReport, which
 * writes every view. startDate and endDate are the shared state the week buttons move, and the
 * time label is always rebuilt from them before the request goes out.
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
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.WeightReportBean;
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

/**
 * 体脂周报告
 */
@SuppressLint("SetTextI18n")
public class WfWeekReportFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R.id.swipelayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Bound to the linechart id but typed as a ScatterChart; bindReport is the only code that
     * fills it, through ChartUtils.showScatterChart.
     */
    @BindView(R.id.linechart)
    ScatterChart chart;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_bmi)
    TextView tvBmi;
    @BindView(R.id.tv_fat)
    TextView tvFat;
    /**
     * The four BMI band markers. bindReport hides all of them and then shows at most one.
     */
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
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Sent with every report request. newInstance sets it, and initView reads it back from the
     * arguments.
     */
    private int pageIndex;
    /**
     * startDate and endDate bound the week on screen. Only startDate goes to the API, while
     * endDate is used only in the tvTime label. The week buttons always move both by the same
     * number of days.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * The number of days requested from startDate. Nothing in this class changes it.
     */
    private int dayCount = 7;
    /**
     * Reused for every load. bindReport clears it before refilling, so points from an earlier week
     * do not carry over.
     */
    private ArrayList<Entry> chartEntries = new ArrayList<>();

    /**
     * Stores pageIndex both in the field and in the argument Bundle. Android restores arguments
     * when it recreates a fragment, but it does not restore the field.
     */
    public static WfWeekReportFragment newInstance(int pageIndex) {
        WfWeekReportFragment fragment = new WfWeekReportFragment();
        fragment.pageIndex = pageIndex;
        Bundle args = new Bundle();
        args.putInt("pageIndex", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wf_week_report;
    }

    @Override
    protected void initView() {
        // The current field value is the default, so a fragment built without arguments keeps
        // whatever pageIndex it already has.
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("pageIndex", pageIndex);
        }
        tvLeft.setText("上一周");
        tvRight.setText("下一周");
        // The week starts as offsets 0 and 6 from the current date via DateUtils.getDayOfWeek. The
        // label joins both ends in MM/dd form with "~".
        startDate = DateUtils.getDayOfWeek(DateUtils.getCurrentDate(), 0);
        endDate = DateUtils.getDayOfWeek(DateUtils.getCurrentDate(), 6);
        tvTime.setText(DateUtils.formatDate(startDate, "MM/dd") + "~" + DateUtils.formatDate(endDate, "MM/dd"));
        mRefreshLayout.setOnRefreshListener(this);
        // The lambda reads the fields when it is clicked rather than when it is created, so a
        // retry reloads whichever week the buttons last selected.
        stateView.setOnRetryClickListener(() -> loadReport(pageIndex, startDate, dayCount));
    }

    @Override
    protected void initData() {
        // The first load uses the week set up in initView, so initView must have run before this.
        loadReport(pageIndex, startDate, dayCount);
    }

    /**
     * Shows the loading state, then fetches on the io scheduler and delivers on the main thread,
     * because onNext and onError touch views. The parameters shadow the fields of the same names,
     * and every caller passes those fields.
     */
    private void loadReport(int pageIndex, String startDate, int dayCount) {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().getWeightReport(pageIndex, startDate, dayCount)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean response) {
                        if (response.success()) {
                            BaseDataBean data = (BaseDataBean) response.getData();
                            // Only a successful response switches the state view to content.
                            // Otherwise it switches to the error view, which offers a retry.
                            stateView.showContent();
                            // 周报告
                            WeightReportBean weightReport = data.getWeightReport();
                            // 散点图
                            List<WeightReportBean> list = new ArrayList<>();
                            list.clear();
                            list.addAll(data.getWeightReports());
                            bindReport(weightReport, list);
                        } else {
                            stateView.showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fills the summary texts, the comparison states, the BMI marker and the chart from one report
     * and its list of readings. Views are only overwritten and never cleared, so each load must
     * call this again to replace the previous week.
     */
    private void bindReport(WeightReportBean weightReport, List<WeightReportBean> list) {
        // BMI 区间标记
        ivSelect3.setVisibility(View.INVISIBLE);
        ivSelect1.setVisibility(View.INVISIBLE);
        ivSelect2.setVisibility(View.INVISIBLE);
        ivSelect4.setVisibility(View.INVISIBLE);
        double averBmi = weightReport.getAverBmi();
        // A zero average means no data, so every marker stays hidden. After that: (0, 18.5) shows
        // 1, (25, 32) shows 3, 32 and above shows 4, and everything else shows 2, including exactly
        // 25.
        if (averBmi == 0) {
            ivSelect3.setVisibility(View.INVISIBLE);
            ivSelect1.setVisibility(View.INVISIBLE);
            ivSelect2.setVisibility(View.INVISIBLE);
            ivSelect4.setVisibility(View.INVISIBLE);
        } else if (averBmi > 25 && averBmi < 32) {
            ivSelect3.setVisibility(View.VISIBLE);
        } else if (averBmi < 18.5 && averBmi > 0) {
            ivSelect1.setVisibility(View.VISIBLE);
        } else if (averBmi >= 32) {
            ivSelect4.setVisibility(View.VISIBLE);
        } else {
            ivSelect2.setVisibility(View.VISIBLE);
        }

        // 显示
        tvWeight.setText(weightReport.getAverWeight() + " KG");
        // Uses plain string concatenation, so a BMI of 22 shows as "22.0". The fat rate below goes
        // through StringUtils.formatNumber instead.
        tvBmi.setText("" + weightReport.getAverBmi());
        tvFat.setText(StringUtils.formatNumber(weightReport.getAverFatRate()));

        // 变化状态
        if (weightReport.getAverWeight() == 0 || weightReport.getLastAverWeight() == 0) {
            // A zero in either the current or the previous average is treated as missing, and the
            // state shows "--" instead of a direction. The BMI and fat-rate blocks below follow
            // the same rule.
            tvWeightState.setText("--");
        } else {
            // The state compares the current average with the previous one. For example, 60.5
            // against 61.0 shows "减少" (decrease), a higher value shows "增加" (increase), and equal
            // values show "持平" (unchanged).
            if (weightReport.getAverWeight() > weightReport.getLastAverWeight()) {
                tvWeightState.setText("增加");
            } else if (weightReport.getAverWeight() < weightReport.getLastAverWeight()) {
                tvWeightState.setText("减少");
            } else {
                tvWeightState.setText("持平");
            }
        }
        if (weightReport.getAverBmi() == 0 || weightReport.getLastAverBmi() == 0) {
            tvBmiState.setText("--");
        } else {
            if (weightReport.getAverBmi() > weightReport.getLastAverBmi()) {
                tvBmiState.setText("增加");
            } else if (weightReport.getAverBmi() < weightReport.getLastAverBmi()) {
                tvBmiState.setText("减少");
            } else {
                tvBmiState.setText("持平");
            }
        }
        if (weightReport.getAverFatRate() == 0 || weightReport.getLastAverFatRate() == 0) {
            tvFatState.setText("--");
        } else {
            if (weightReport.getAverFatRate() > weightReport.getLastAverFatRate()) {
                tvFatState.setText("增加");
            } else if (weightReport.getAverFatRate() < weightReport.getLastAverFatRate()) {
                tvFatState.setText("减少");
            } else {
                tvFatState.setText("持平");
            }
        }

        // 散点图
        chartEntries.clear();
        int listSize;
        // With an empty list no entries are added, but the chart is still redrawn below with the
        // emptied list.
        if (list.size() > 0) {
            listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                // Each reading's x value is its position in the list and its y value is its weight
                // converted with Float.valueOf. Three readings therefore plot at x = 0, 1 and 2,
                // in the order the server sent them.
                chartEntries.add(new Entry(i, Float.valueOf(list.get(i).getWeight())));
            }
        }
        // The third argument, 1, is passed through to ChartUtils unchanged.
        ChartUtils.showScatterChart(activity, chart, 1, chartEntries);
    }

    @Override
    protected View getStateTargetView() {
        // Names flContent as the view the base class's state view works on. Loading and error
        // states therefore cover only the report area.
        return flContent;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the same week; the refresh does not change the dates.
        loadReport(pageIndex, startDate, dayCount);
        // finishRefresh is called straight after the request is started, without waiting for the response.
        refreshLayout.finishRefresh();
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // Moves both ends back seven days, rewrites the label and then requests the new
                // week. This is the same order used in initView.
                startDate = DateUtils.addDays(startDate, -7);
                endDate = DateUtils.addDays(endDate, -7);
                tvTime.setText(DateUtils.formatDate(startDate, "MM/dd") + "~" + DateUtils.formatDate(endDate, "MM/dd"));
                loadReport(pageIndex, startDate, dayCount);
                break;
            case R.id.tv_right:
                // Mirror of the previous-week case: both ends move forward seven days.
                startDate = DateUtils.addDays(startDate, 7);
                endDate = DateUtils.addDays(endDate, 7);
                tvTime.setText(DateUtils.formatDate(startDate, "MM/dd") + "~" + DateUtils.formatDate(endDate, "MM/dd"));
                loadReport(pageIndex, startDate, dayCount);
                break;
            default:
                break;
        }
    }
}
