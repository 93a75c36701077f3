/*
 * Fetches one person's health assessment and shows it as a five-axis radar chart of scores, plus
 * text fields for the result and the general, dietary, sport and psychological advice. initView
 * uses the launch flag to choose whose assessment to load, fixes the axis labels and configures
 * the chart's look once. initData makes the request and, on success, passes the scores to
 * drawRadarChart and fills in the texts. The chart pairs labels and scores by position, so the
 * order of dimensions must match the order of the score array built in handleResponse.
 */
package com.jaldevo.health.elder.activity;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.AssessmentBean;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AssessmentActivity extends BaseActivity {
    @BindView(R.id.radar_chart)
    RadarChart mChart;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindString(R.string.title_assessment)
    String strTitle;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_suggestion)
    TextView tvSuggestion;
    @BindView(R.id.tv_dietary_suggestion)
    TextView tvDietarySuggestion;
    @BindView(R.id.tv_sport_suggestion)
    TextView tvSportSuggestion;
    @BindView(R.id.tv_psychological_suggestion)
    TextView tvPsychologicalSuggestion;

    /**
     * Axis labels, in the same order as the score array built in handleResponse.
     */
    private String[] dimensions;
    private int flag;
    private int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assessment;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected void initView() {
        // Flag 1 loads the signed-in member's own assessment and flag 16 loads a family member's,
        // passed as family_id. Any other flag leaves userId at 0.
        flag = getIntExtra2("flag");
        if (flag == 1) {
            userId = MyApplication.getInstance().getMemberId();
        } else if (flag == 16) {
            userId = getIntExtra2("family_id");
        }
        dimensions = new String[]{"心理", "运动", "ADL", "睡眠", "膳食"};
        initSwipeBack();
    }

    /**
     * Sets up the chart's look once: grey web lines, no rotation, a 1.4 second ease-in-out
     * animation on both axes, and a radial axis fixed at 0 to 100 with no labels. Scores are
     * therefore read against a fixed scale rather than one fitted to the data. The legend for the
     * single dataset is turned off.
     */
    private void initSwipeBack() {
        mChart.getDescription().setEnabled(false);
        //  设置网格线
        mChart.setWebLineWidth(1f);
        mChart.setWebColor(Color.LTGRAY);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(Color.LTGRAY);
        // Web alpha is on the 0 to 255 scale, so 100 draws the web lines at about 40 percent
        // opacity.
        mChart.setWebAlpha(100);
        //  设置是否可旋转
        mChart.setRotationEnabled(false);
        mChart.animateXY(
                1400, 1400,
                Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
        YAxis yAxis = mChart.getYAxis();
        // Forcing five labels over 0 to 100 puts the rings at 0, 25, 50, 75 and 100.
        yAxis.setLabelCount(5, true);
        yAxis.setAxisMinimum(0);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);
        Legend l = mChart.getLegend();
        l.setEnabled(false);

    }

    @Override
    protected void initData() {
        // A failed response or a network error switches the state view to retry; onComplete needs
        // no work because onNext has already left the loading state.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().getAssessment(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResponse(baseBean);
                    }


                    // The raw BaseBean from onNext is treated here as holding an AssessmentBean,
                    // hence the suppressed unchecked warning.
                    @SuppressWarnings("unchecked")
                    private void handleResponse(BaseBean<AssessmentBean> baseBean) {
                        if (baseBean.success()) {
                            stateView.showContent();
                            AssessmentBean bean = baseBean.getData();
                            // A successful reply with no data still draws the chart, with all five
                            // scores at 0, and leaves the text fields as they were.
                            if (bean != null){
                                // Scores are listed as psychological, sport, ADL, sleep, dietary
                                // so they line up with the labels in dimensions.
                                float[] values = {bean.getPsychologicalScore(), bean.getSportScore(),
                                        bean.getADLScore(), bean.getSleepScore(), bean.getDietaryScore()};
                                drawRadarChart(dimensions, values);
                                tvResult.setText(bean.getResult());
                                tvSuggestion.setText(bean.getContent());
                                tvDietarySuggestion.setText(bean.getDietarySuggest());
                                tvSportSuggestion.setText(bean.getSportSuggest());
                                tvPsychologicalSuggestion.setText(bean.getPsychologicalSuggest());
                            }else {
                                drawRadarChart(dimensions, new float[]{0, 0, 0, 0, 0});
                            }
                        } else {
                            stateView.showRetry();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        stateView.showRetry();
                        Logger.log("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected View getStateViewTarget() {
        return smartrefresh;
    }

    /**
     * Replaces the chart data with one filled orange dataset that has one entry per value in
     * score, and labels the spokes from dimension. Each call builds a new dataset, so a second
     * call swaps the data rather than adding to it.
     */
    private void drawRadarChart(String[] dimension, float[] score) {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(15f);
        xAxis.setYOffset(10f);
        xAxis.setXOffset(10f);
        // The chart passes each spoke's index as a float, and the cast happens before the modulo.
        // A value of 6.0 gives 6 % 5 = 1 and the label 运动, so any index maps to a position inside
        // the array.
        xAxis.setValueFormatter((value, axis) -> {
            int index = (int) value % dimension.length;
            return dimension[index];
        });

        xAxis.setTextColor(Color.rgb(51, 51, 51));

        ArrayList<RadarEntry> entries = new ArrayList<>();
        for (float value : score) {
            entries.add(new RadarEntry(value));
        }
        RadarDataSet set = new RadarDataSet(entries, "综合评估");
        set.setColor(Color.rgb(238, 115, 56));
        set.setFillColor(Color.rgb(238, 115, 56));
        set.setDrawFilled(true);
        // A fill alpha of 180 out of 255 leaves the grey web partly visible under the filled area.
        set.setFillAlpha(180);
        set.setLineWidth(1f);
        // Values and highlight lines are turned off, so only the shape and the spoke labels are
        // drawn.
        set.setDrawValues(false);
        set.setDrawHighlightIndicators(false);
        ArrayList<IRadarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        RadarData data = new RadarData(dataSets);
        mChart.setData(data);
        mChart.invalidate();
    }

}
