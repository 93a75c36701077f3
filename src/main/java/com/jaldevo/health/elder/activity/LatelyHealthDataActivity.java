/*
 * Shows a two-column grid of the member's latest health readings, one card per measure. initView
 * sets up the grid and an adapter over healthDataList, and initListener wires the taps. initData
 * fetches the latest data. On success, showData rebuilds the list in a fixed order and always
 * produces eight cards, using a placeholder card when a report is missing. Tapping a card's add
 * button opens its entry screen with request code 200. When that screen returns 200, the data
 * reloads and 200 is passed back to this activity's own caller.
 */
package com.jaldevo.health.elder.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.HealthDataAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.BoBean;
import com.jaldevo.health.elder.bean.BpDayReportBean;
import com.jaldevo.health.elder.bean.BsReportBean;
import com.jaldevo.health.elder.bean.HealthData;
import com.jaldevo.health.elder.bean.SleepReportBean;
import com.jaldevo.health.elder.bean.TempBean;
import com.jaldevo.health.elder.bean.WeightReportBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.GridSpaceDecoration;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近健康数据
 */

public class LatelyHealthDataActivity extends BaseActivity {
    /**
     * Created once in initView over healthDataList; the list is changed in place and the adapter
     * is told afterward.
     */
    private HealthDataAdapter adapter;
    private int userId;
    private List<HealthData> healthDataList = new ArrayList<>();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout)
    FrameLayout frameLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindString(R.string.title_health_data)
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
        return R.layout.activity_smartrefreshview;
    }

    @Override
    protected void initView() {
        userId = MyApplication.getInstance().getMemberId();
        // Pull-to-refresh and load-more are both off, so reloads come only from retry or from
        // onActivityResult.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        // The layout manager uses two columns; the decoration adds spacing between cards.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.addItemDecoration(new GridSpaceDecoration(12));
        adapter = new HealthDataAdapter(context, healthDataList);
        recyclerview.setAdapter(adapter);
        initListener();
    }

    private void initListener() {
        stateView.setOnRetryClickListener(this::initData);
        // Only the iv_add child is handled. It opens the card's getClazz screen with request code
        // 200, which onActivityResult checks.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_add:
                    openActivity(healthDataList.get(position).getClazz(), 200);
                    break;
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // A card opens its getClasss screen only when that class is non-null, and it passes
            // the extra "flag" set to 1.
            if(healthDataList.get(position).getClasss() != null)
                openActivity(healthDataList.get(position).getClasss(), "flag", Integer.valueOf(1), false);
        });
    }

    @Override
    protected void initData() {
        // The loading view stays until onError, a failed reply, or onComplete changes it.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .getLatelyHealthData(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<BaseDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<BaseDataBean> baseDataBeanBaseBean) {
                        handleResponse(baseDataBeanBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showRetry();
                        Logger.e("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // A successful reply never calls showContent, so finishLoading here is the
                        // state change that follows it.
                        stateView.finishLoading();
                    }

                    private void handleResponse(BaseBean response) {
                        // Only a reply whose success() is true reaches showData; any other reply
                        // shows retry.
                        if (response.success()) {
                            showData(response);
                        } else {
                            stateView.showRetry();
                        }
                    }
                });
    }

    /**
     * The order of the adds fixes the grid order: sleep, blood sugar, blood pressure, pulse,
     * weight, body fat, blood oxygen, temperature.
     */
    private void showData(BaseBean bean) {
        SleepReportBean sleepReportBean = ((BaseDataBean) bean.getData()).getSleepReport();
        BpDayReportBean bpReportBean = ((BaseDataBean) bean.getData()).getBpReport();
        BsReportBean bsReportBean = ((BaseDataBean) bean.getData()).getBsReport();
        BoBean boBean = ((BaseDataBean) bean.getData()).getBoReport();
        WeightReportBean WeightBean = ((BaseDataBean) bean.getData()).getWeightReport();
        TempBean tempBean = ((BaseDataBean) bean.getData()).getTempReport();

        //清空集合
        healthDataList.clear();

        // Each report field is checked separately, so one missing report gives a placeholder card
        // for that measure only.
        if (sleepReportBean != null) {
            healthDataList.add(new HealthData("睡眠", sleepReportBean.getTotalSleepTime(), "分钟",
                    sleepReportBean.getReportDate(), 0, SleepActivity.class, SleepReportActivity.class));
        } else {
            healthDataList.add(new HealthData("睡眠", "", 0, SleepActivity.class, SleepReportActivity.class));
        }

        if (bsReportBean != null) {
            healthDataList.add(new HealthData("血糖",
                    Float.valueOf(bsReportBean.getBsValue()), "mmol/L", bsReportBean.getRecordTime(), 2, BsActivity.class, BsReportActivity.class));
        } else {
            healthDataList.add(new HealthData("血糖", "mmol/L", 2, BsActivity.class, BsReportActivity.class));
        }

        if (bpReportBean != null) {
            // The value joins the two readings with a slash; for example, getDpValue 80 and
            // getSpValue 120 display as "80/120".
            healthDataList.add(new HealthData("血压",
                    bpReportBean.getDpValue() + "/" + bpReportBean.getSpValue(), "mmHg",
                    bpReportBean.getRecordTime(), 1, BpActivity.class, BpReportsActivity.class));
            // Pulse comes from the same blood-pressure report, so it shares that card's record
            // time and activity classes.
            healthDataList.add(new HealthData("脉搏",
                    Integer.valueOf(bpReportBean.getPulse()), "次/分钟", bpReportBean.getRecordTime(), 1, BpActivity.class, BpReportsActivity.class));
        } else {
            healthDataList.add(new HealthData("血压", "mmHg", 1, BpActivity.class, BpReportsActivity.class));
            healthDataList.add(new HealthData("脉搏", "次/分钟", 1, BpActivity.class, BpReportsActivity.class));
        }

        // Weight and body fat both come from one weight report, so they appear or fall back to
        // placeholders together.
        if (WeightBean != null) {
            healthDataList.add(new HealthData("体重", WeightBean.getWeight(), "Kg", WeightBean.getRecordTime(),
                    1, WeightActivity.class, WeightReportActivity.class));
            // The rate is scaled to a percentage before formatting to one decimal place; for
            // example, 0.234 becomes 23.4.
            healthDataList.add(new HealthData("体脂", StringUtils.formatDecimal(WeightBean.getFatRate() * 100, 1), "%", WeightBean.getRecordTime(),
                    1, WeightActivity.class, WeightReportActivity.class));
        } else {
            healthDataList.add(new HealthData("体重", "Kg", 1, WeightActivity.class, WeightReportActivity.class));
            healthDataList.add(new HealthData("体脂", "%", 1, WeightActivity.class, WeightReportActivity.class));
        }

        // The blood-oxygen and temperature cards are built with a single activity class, unlike
        // the others.
        if (boBean != null) {
            healthDataList.add(new HealthData("血氧", Integer.valueOf(boBean.getBoValue()), "%",
                    boBean.getRecordTime(), 6, BoActivity.class));
        } else {
            healthDataList.add(new HealthData("血氧", "%", 6, BoActivity.class));
        }

        if (tempBean != null) {
            healthDataList.add(new HealthData("体温",
                    Float.valueOf(tempBean.getTempValue()), "℃", tempBean.getRecordTime(), 5, TempActivity.class));
        } else {
            healthDataList.add(new HealthData("体温", "℃", 5, TempActivity.class));
        }

        // One full refresh is sent after all eight cards have been rebuilt.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View getStateViewTarget() {
        return frameLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result must be 200. The data is then reloaded, and
        // setResult(200) lets this screen's caller react too.
        if (requestCode == 200 && resultCode == 200) {
            initData();
            setResult(200);
        }
    }
}
