/*
 * Displays the member's points summary and a line chart of that member's points history. initView
 * stores the member id, and initData fetches the trend for it on an IO thread. On success, the
 * reply yields one summary PointsBean and a list of per-record PointsBeans, which both go to
 * showData. showData writes six summary figures into text views and builds chart points and date
 * labels in matching order. It then hands both to ChartUtils to draw. A failed reply or an error
 * shows the retry state.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.PointsBean;
import com.jaldevo.health.elder.utils.ChartUtils;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The suppression covers showData, which sets numbers turned into strings directly as text.
 */
@SuppressLint("SetTextI18n")
public class IntegralTrendActivity extends BaseActivity {
    private int userId;
    /**
     * entries and dates run in parallel: index i in each describes the same record, and showData
     * clears both before refilling them.
     */
    private ArrayList<Entry> entries = new ArrayList<>();
    private ArrayList<String> dates = new ArrayList<>();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.linechart)
    LineChart chart;
    @BindView(R.id.tv_day_total)
    TextView tvDayTotal;
    @BindView(R.id.tv_day_higher)
    TextView tvDayHigher;
    @BindView(R.id.tv_month_total)
    TextView tvMonthTotal;
    @BindView(R.id.tv_month_aver)
    TextView tvMonthAver;
    @BindView(R.id.tv_week_total)
    TextView tvWeekTotal;
    @BindView(R.id.tv_week_aver)
    TextView tvWeekAver;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindString(R.string.title_trend)
    String title;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_trend;
    }

    @Override
    protected void initView() {
        userId = MyApplication.getInstance().getMemberId();
    }

    @Override
    protected void initData() {
        // The loading view stays until handleResponse shows content or retry.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .getPointsTrend(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<BaseDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<BaseDataBean> baseBean) {
                        handleResponse(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showRetry();
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleResponse(BaseBean response) {
                        // Only a reply whose success() is true is unpacked; anything else shows
                        // retry.
                        if (response.success()) {
                            stateView.showContent();
                            // Both the summary and the list come from the same data object, cast
                            // from the raw BaseBean.
                            PointsBean bean = ((BaseDataBean) response.getData()).getPoint();
                            List<PointsBean> points = ((BaseDataBean) response.getData()).getPoints();
                            showData(bean, points);
                        } else {
                            stateView.showRetry();
                        }
                    }
                });
    }

    @Override
    protected View getStateViewTarget() {
        // The state views are drawn over the refresh layout.
        return smartrefresh;
    }

    private void showData(PointsBean bean, List<PointsBean> pointsBeans) {
        // Clearing first means a second successful load replaces the chart data rather than
        // appending to it.
        entries.clear();
        dates.clear();
        tvDayHigher.setText(bean.getPoint() + "");
        tvDayTotal.setText(bean.getTotalPoint() + "");
        tvMonthAver.setText(bean.getMonthAvePoint() + "");
        tvMonthTotal.setText(bean.getMonthPoint() + "");
        tvWeekAver.setText(bean.getWeekAvePoint() + "");
        tvWeekTotal.setText(bean.getWeekPoint() + "");
        // The x value is the list position, not the time. With three records the points are
        // (0,p0), (1,p1) and (2,p2), and dates[0..2] hold their record times formatted as MM-dd.
        for (int i = 0; i < pointsBeans.size(); i++) {
            entries.add(new Entry(i, pointsBeans.get(i).getPoint()));
            dates.add(DateUtils.format(pointsBeans.get(i).getRecordTime(), "MM-dd"));
        }
        // The summary's getPoint value is passed along with the two parallel lists.
        ChartUtils.showLineChartWithLabels(chart, bean.getPoint(), entries, dates);
    }
}
