/*
 * Lists the diagnosis records of the doctor named by the "doctor_id" extra, page by page, in
 * inquiryItems, the list the adapter shows. Every request goes through loadInquiries; its mode
 * argument decides whether the result replaces the list, extends it, or shows the empty state.
 * initData, onRefresh and onLoadmore each set pageIndex before calling it, and initData is also
 * the retry action. Tapping a row opens InquiryImageActivity with that record's id and the same
 * doctor id.
 */
package com.jaldevo.health.elder.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.InquiryAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.InquiryBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of one doctor's diagnosis records. The activity registers itself for both listener
 * interfaces: onRefresh reloads page 1 and onLoadmore appends the next page.
 */
public class InquiryActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    /**
     * Filled from the title_inquiry string resource by the binding class and used as the toolbar
     * title.
     */
    @BindString(R.string.title_inquiry)
    String strTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Both pull-down and pull-up gestures are routed back to this activity.
     */
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * The container the state view covers, as returned by getStateViewTarget.
     */
    @BindView(R.id.layout)
    FrameLayout flLayout;

    /**
     * Read once in initView; every page request and every row tap uses it.
     */
    private int doctorId;
    /**
     * Pages are 1-based. initData and onRefresh reset this to 1, and onLoadmore advances it before each
     * request.
     */
    private int pageIndex = 1;
    /**
     * Holds only the most recent page returned; the full list lives in inquiryItems.
     */
    private List<InquiryBean> inquiries;
    private InquiryAdapter adapter;
    /**
     * The same instance is given to the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<InquiryBean> inquiryItems = new ArrayList<>();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar).statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartrefreshview;
    }

    @Override
    protected void initView() {
        doctorId = getIntExtra2("doctor_id");
        // The activity itself handles both gestures through onRefresh and onLoadmore.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewDivider(context,
                LinearLayoutManager.VERTICAL, 2, R.color.divider));

        // Retry always restarts at page 1 in mode 0, even when the failed request was a refresh or
        // a load-more.
        stateView.setOnRetryClickListener(this::initData);
        adapter = new InquiryAdapter(inquiryItems);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Bundle bundle = new Bundle();
            // The position indexes inquiryItems directly, which matches the rows shown because the
            // adapter holds that same list.
            bundle.putInt("execute_id", inquiryItems.get(position).getId());
            bundle.putInt("doctor_id", doctorId);
            openActivity(InquiryImageActivity.class, bundle, false);
        });
    }

    @Override
    protected void initData() {
        // Resets the page so a retry after a load-more failure starts from the beginning.
        pageIndex = 1;
        loadInquiries(pageIndex, doctorId, 0);

    }

    /**
     * 获取诊断记录
     *
     * @param pageIndex 当前页
     * @param id        医生 id
     * @param mode      0 首次加载，1 下拉刷新， 2 上拉加载更多
     */
    private void loadInquiries(int pageIndex, int id, int mode) {
        // Loading is shown for every mode, including pull-to-refresh and load-more.
        stateView.showLoading();
        Observable<BaseBean<List<InquiryBean>>> observable = RetrofitManager.getInstance()
                .getApi().getInquiryList(id, pageIndex);
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Observer<BaseBean<List<InquiryBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<List<InquiryBean>> bean) {
                        // A refusal shows retry without a toast. In mode 2, pageIndex has already
                        // advanced by then.
                        if (bean.success()) {
                            stateView.showContent();
                            inquiries = bean.getData();
                            // Mode 0 shows the empty message only when page 1 is empty. Mode 1
                            // replaces the list even with an empty page, so a refresh that returns
                            // nothing clears it without that message. Mode 2 appends the page. On
                            // an empty page it toasts and passes false to setEnableLoadmore();
                            // onRefresh passes true again.
                            switch (mode) {
                                case 0:
                                    if (inquiries.size() == 0) {
                                        stateView.showEmptyMessage("暂无诊断记录！");
                                    } else {
                                        // Clearing first matters when initData runs again through
                                        // retry after rows were already loaded.
                                        inquiryItems.clear();
                                        inquiryItems.addAll(inquiries);
                                        adapter.notifyDataSetChanged();
                                    }
                                    break;
                                case 1:
                                    inquiryItems.clear();
                                    inquiryItems.addAll(inquiries);
                                    adapter.notifyDataSetChanged();
                                    break;
                                case 2:
                                    if (inquiries.size() == 0) {
                                        showToast("已经到底了");
                                        smartRefreshLayout.setEnableLoadmore(false);
                                    } else {
                                        inquiryItems.addAll(inquiries);
                                        adapter.notifyDataSetChanged();
                                    }
                                    break;
                            }
                        } else {
                            stateView.showRetry();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure in any mode switches to the retry state, which calls
                        // initData.
                        stateView.showRetry();
                        Logger.error("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected View getStateViewTarget() {
        // The state view covers the frame layout that holds the refresh layout.
        return flLayout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshHeader) {
        // A refresh always starts over from page 1 and replaces the list (mode 1).
        pageIndex = 1;
        loadInquiries(pageIndex, doctorId, 1);
        // Both run right after the request starts, without waiting for its result.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshHeader) {
        // The page number is never rolled back. After an empty or failed page, the next onLoadmore asks
        // for the page after it.
        pageIndex++;
        // Example: after page 1, two pulls request pages 2 and 3. If page 3 is empty, load-more is
        // disabled with pageIndex at 3 until onRefresh sets it back to 1.
        loadInquiries(pageIndex, doctorId, 2);
        // Ends the load-more animation at once, without waiting for the request.
        smartRefreshLayout.finishLoadmore();
    }
}
