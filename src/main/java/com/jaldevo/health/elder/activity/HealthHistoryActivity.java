/*
 * Lists the signed-in family member's health history entries, fetched in one unpaged request, and
 * opens a detail screen for a tapped entry. initView fixes the member id and builds the adapter
 * without attaching it. initData clears the list, requests the entries and attaches the adapter
 * once a successful response has filled historyList. onActivityResult with request and result 200
 * restarts that cycle, and each run registers the item click handler again.
 */
package com.jaldevo.health.elder.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.HealthHistoryAdapter;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.HealthHistoryBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.utils.Logger;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HealthHistoryActivity extends BaseActivity {

    /**
     * Backs the adapter; the activity clears and refills this same list on each load.
     */
    private List<HealthHistoryBean> historyList = new ArrayList<>();

    private HealthHistoryAdapter adapter;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindString(R.string.title_health_history)
    String strTitle;

    /**
     * 成员id
     */
    private int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartrefreshview;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar
                .titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected void initView() {
        // The id is read once here, so every later reload asks for the same member.
        userId = MyApplication.getInstance().getMemberId();
        // Pure scroll mode keeps only the overscroll effect, with no refresh or load-more,
        // matching the single request below.
        smartrefresh.setEnablePureScrollMode(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(layoutManager);
        historyList.clear();
        // Built here but attached to the RecyclerView only in handleResponse, after data has
        // arrived.
        adapter = new HealthHistoryAdapter(historyList);
    }

    @Override
    protected void initData() {
        // Clearing before the request keeps a reload from appending to the previous entries.
        historyList.clear();
        adapter.notifyDataSetChanged();
        stateView.showLoading();
        RetrofitManager.getInstance()
                .getApi()
                .getHealthHistory(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<List<HealthHistoryBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<List<HealthHistoryBean>> bean) {
                        handleResponse(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showRetry();
                        Logger.error("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResponse(BaseBean<List<HealthHistoryBean>> bean) {
                        if (bean.success()) {
                            stateView.showContent();
                            historyList.addAll(bean.getData());
                            // Runs on every successful load, attaching the same adapter again so
                            // the rows are rebuilt from historyList.
                            recyclerview.setAdapter(adapter);
                        } else {
                            // A failed success check shows the retry view, the same as a network
                            // error.
                            stateView.showRetry();
                        }
                    }
                });

        // 设置item点击事件,跳转到对应的详细信息页
        initSwipeBack();
    }

    private void initSwipeBack() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Logger.error("TAG", "position-----" + position + "---list.size" + historyList.size());
            // With exactly 8 entries the row at position 5 opens the birth screen; every other
            // row, and every row when the count differs, opens the detail screen. Both get the
            // row's title under request code 200, so a return with result 200 reloads this list.
            if (historyList.size() == 8) {
                if (position == 5) {
                    openActivity(HealthHistoryBirthActivity.class, "title", historyList.get(5).getTitle(), 200);
                } else {
                    openActivity(HealthHistoryDetailActivity.class, "title", historyList.get(position).getTitle(), 200);
                }
            } else {
                openActivity(HealthHistoryDetailActivity.class, "title", historyList.get(position).getTitle(), 200);
            }
        });
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == 200) {
            initData();
        }
    }

}
