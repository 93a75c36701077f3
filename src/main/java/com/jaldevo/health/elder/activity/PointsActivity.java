/*
 * Shows the member's point total with a counting animation, the run of sign-in days, the sign-in
 * button state and a paged list of point records. initData, pull-to-refresh and the retry view
 * call loadPoints, which fetches a summary holding the total and a first batch of records, then
 * replaces pointsList. Load-more increments page, and loadPointsPage appends that page to the same
 * list PointAdapter was built on. Responses arrive on the main thread, bound to the activity
 * lifecycle, and move stateView between loading, empty, content and retry. Scrolling fades the
 * title and toolbar background in, and returning from TaskActivity with result 200 reloads the
 * summary.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.PointAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.BaseEvent;
import com.jaldevo.health.elder.bean.PointsBean;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.jaldevo.library.widget.RoundTextView;
import com.jaldevo.library.widget.RunningTextView;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分
 */
@SuppressLint("SetTextI18n")
public class PointsActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.rtv_sign)
    RoundTextView roundTextView;
    @BindView(R.id.tv_point)
    RunningTextView tvPoint;
    @BindView(R.id.tv_sign_days)
    TextView tvSignDays;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.framelayout)
    FrameLayout frameLayout;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindString(R.string.title_point)
    String title;
    /**
     * Created once over pointsList. Both loaders mutate that same list and then notify the
     * adapter, so pointsList must not be reassigned.
     */
    private PointAdapter pointAdapter;
    /**
     * 1-based page of the latest list request. initData and onRefresh reset it to 1.
     */
    private int page = 1;
    /**
     * Last batch received by either request. It is read only to copy the batch into pointsList.
     */
    private List<PointsBean> loadedPoints;
    private ArrayList<PointsBean> pointsList = new ArrayList<>();

    /**
     * Member id read once in initView and used for every request.
     */
    private int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_points;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected void initView() {
        tvPoint.setIsformat(false);
        userId = MyApplication.getInstance().getMemberId();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Nested scrolling is off, so scrolling happens in the NestedScrollView, whose listener
        // drives the title fade below.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context, LinearLayout.VERTICAL, 2, R.color.divider));
        pointAdapter = new PointAdapter(pointsList);
        recyclerview.setAdapter(pointAdapter);
        initSwipeBack();
    }

    private void initSwipeBack() {
        // A tap on the retry state reruns the full summary load.
        stateView.setOnRetryClickListener(this::initData);

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader refreshLayout, float percent, int offset, int headerHeight, int extendHeight) {
                // The toolbar fades while the refresh header is pulled: percent 0.4 gives alpha
                // 0.6, and values past 1 are clamped so alpha stops at 0.
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }

            @Override
            public void onHeaderReleasing(RefreshHeader refreshLayout, float percent, int offset, int headerHeight, int extendHeight) {
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }
        });

        // Fade the title and toolbar background in while scrolling up to the threshold
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The test uses the field this.scrollY, which holds the previous position, while the
            // lambda parameter scrollY shadows it with the new one. An event is applied only if it
            // starts below the threshold. A jump from 300 to 800 is clamped to 500, so the bar
            // still ends fully opaque.
            if (this.scrollY < scrollThreshold) {
                scrollY = Math.min(scrollThreshold, scrollY);
                titleAlphaOffset = scrollY > scrollThreshold ? scrollThreshold : scrollY;
                tvTitle.setAlpha(1f * titleAlphaOffset / scrollThreshold);
                // The 0..500 offset is scaled to an alpha byte and shifted into the top 8 bits
                // above the RGB color. Offset 250 gives 250*255/500 = 127, so the color is
                // 0x7F6CA4F1. Offset 500 gives 255, which makes the bar opaque.
                toolbar.setBackgroundColor((titleAlphaOffset * 255 / scrollThreshold << 24) | titleBarColor);
            }
            // Saved after the check, so the next event is compared against this position.
            this.scrollY = scrollY;
        });
        // Starting state at scroll 0: the title is invisible and the toolbar fully transparent.
        tvTitle.setAlpha(0f);
        toolbar.setBackgroundColor(0);
    }

    private int titleAlphaOffset = 0;
    /**
     * scrollThreshold is the scroll distance in pixels over which the fade completes.
     * titleBarColor carries only RGB, with a zero alpha byte that the scroll listener fills in.
     */
    int scrollY = 0, scrollThreshold = 500, titleBarColor = 0x006ca4f1;

    @Override
    protected void initData() {
        // Resets paging before the summary reload, so the next load-more asks for page 2.
        page = 1;
        loadPoints(userId);
    }

    @Override
    protected View getStateViewTarget() {
        return frameLayout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadPoints(userId);
        // The refresh indicator is finished at once, not when the response arrives. Load-more is
        // re-enabled because loadPointsPage turns it off after a short page.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadmore(true);
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // page is advanced before the request and stays advanced if the request fails.
        page += 1;
        loadPointsPage(userId, page);
        // Finished immediately. The new items appear later, when onNext appends them.
        refreshLayout.finishLoadmore();
    }

    private void loadPoints(int member_id) {
        // Shows the loading state. A non-empty success hides it, an empty one shows the empty
        // state, and any failure switches to retry.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().getPointSummary(member_id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<BaseDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<BaseDataBean> pointSummaryBaseBean) {
                        if (pointSummaryBaseBean.success()) {
                            loadedPoints = pointSummaryBaseBean.getData().getPoints();
                            // An empty batch shows the empty state but leaves pointsList as it
                            // was. The total, days and button state below are still updated.
                            if (loadedPoints.size() == 0) {
                                stateView.showEmpty();
                            } else {
                                stateView.showContent();
                                stateView.hideLoading();
                                // Replaces the list rather than appending, so a refresh shows
                                // exactly the new first batch.
                                if (pointsList.size() > 0) pointsList.clear();
                                pointsList.addAll(loadedPoints);
                                pointAdapter.notifyDataSetChanged();
                            }
                            int totalPoint = pointSummaryBaseBean.getData().getPoint().getTotalPoint();
                            // The start value and duration depend on the total. 500 counts up from
                            // 10 with duration 1000, 5000 from 500 with 1200, and 20000 from 1000
                            // with 1500. Totals of 100 or less, and exactly 1000 or 10000, match
                            // no range and are shown without animation.
                            if (1000 > totalPoint && totalPoint > 100) {
                                tvPoint.setDuration(1000);
                                tvPoint.playNumber("10", totalPoint + "");
                            } else if (1000 < totalPoint && 10000 > totalPoint) {
                                tvPoint.setDuration(1200);
                                tvPoint.playNumber("500", totalPoint + "");
                            } else if (10000 < totalPoint) {
                                tvPoint.setDuration(1500);
                                tvPoint.playNumber("1000", totalPoint + "");
                            } else {
                                tvPoint.setNumberString(totalPoint + "");
                            }
                            tvSignDays.setText("已经连续签到 " + pointSummaryBaseBean.getData().getPoint().getDays() + " 天");
                            // When status is set, the button reads as signed in and is disabled.
                            // Otherwise it offers sign-in and stays clickable.
                            if (pointSummaryBaseBean.getData().getPoint().isStatus()) {
                                roundTextView.setText("已签到");
                                roundTextView.setEnabled(false);
                            } else {
                                roundTextView.setText("去签到");
                                roundTextView.setEnabled(true);
                            }
                            // Posts the total on EventBus's default bus under the key
                            // "total_points" for any subscriber.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new BaseEvent("total_points", totalPoint));
                        } else {
                            // A response that is not successful goes to the retry state, as does a
                            // transport error in onError.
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

    private void loadPointsPage(int member_id, int page) {
        stateView.showLoading();
        // Same threading as loadPoints: the request runs on the io scheduler, callbacks run on the
        // main thread, and bindToLifecycle ties the subscription to the activity's lifecycle.
        RetrofitManager.getInstance().getApi().getPointList(member_id, page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<List<PointsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<List<PointsBean>> blogBeanBaseBean) {
                        // A response that is not successful appends nothing, and onComplete then
                        // hides the loading state.
                        if (blogBeanBaseBean.success()) {
                            loadedPoints = blogBeanBaseBean.getData();
                            // A batch under 16 items is treated as the last page: a toast says the
                            // end is reached and load-more stays off until the next refresh. The
                            // short batch is still appended.
                            if (loadedPoints.size() < 16) {
                                showToast("已经到底了");
                                refreshLayout.setEnableLoadmore(false);
                            }
                            pointsList.addAll(loadedPoints);
                            pointAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showRetry();
                        Logger.error("TAG", "loadData----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Loading is hidden only on completion. After onError the retry state
                        // shows instead.
                        stateView.hideLoading();
                    }
                });
    }


    @OnClick({R.id.cv_point_task, R.id.rtv_sign,R.id.cv_point_trend, R.id.cv_point_rank})
    public void onViewClicked(View view) {
        // Sign-in and the task card both open TaskActivity with 200, the value onActivityResult
        // matches as requestCode. The trend and ranking cards pass false instead.
        switch (view.getId()) {
            case R.id.rtv_sign://签到
                openActivity(TaskActivity.class, 200);
                break;
            case R.id.cv_point_task://任务列表
                openActivity(TaskActivity.class, 200);
                break;
            case R.id.cv_point_trend://积分趋势
                openActivity(IntegralTrendActivity.class, false);
                break;
            case R.id.cv_point_rank://排行榜
                openActivity(LeaderboardActivity.class, false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 200, so TaskActivity has to set result 200 for the total, days and
        // button to reload.
        if (requestCode == 200 && resultCode == 200) {
            initData();
        }
    }
}
