/*
 * Lists the member's service packages in a pull-to-refresh list that never loads more, and shows
 * an empty view when none come back. initData and onRefresh both call loadPackages, which always
 * passes 1 as the list request's second argument. On success it copies the result into packageList
 * and builds a new PackageAdapter, telling it whether exactly one package was returned. The state
 * view over layout switches between loading, content, empty and retry, and its retry action calls
 * initData again.
 */
package com.jaldevo.health.elder.activity;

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
import com.jaldevo.health.elder.adapter.PackageAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.PackageBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class MinePackageActivity extends BaseActivity implements OnRefreshListener {

    private int memberId;
    @BindString(R.string.package_empty)
    String emptyText;
    @BindString(R.string.title_package)
    String title;
    /**
     * The most recent successful result, before it is copied into packageList.
     */
    private List<PackageBean> loadedPackages;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout)
    FrameLayout layout;
    private List<PackageBean> packageList = new ArrayList<>();
    private PackageAdapter adapter;
    /**
     * True only when the last non-empty load returned exactly one package; it is read each time an
     * adapter is built.
     */
    private boolean singlePackage = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartrefreshview;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar).
                statusBarDarkFont(true, 0.2f).
                hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected void initView() {
        // memberId is read once and reused by every load, including retry and onRefresh.
        memberId = MyApplication.getInstance().getMemberId();

        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is offered; load-more stays off for this screen.
        refreshLayout.setEnableLoadmore(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider));
        // The first adapter starts with an empty list and singlePackage false; each non-empty load
        // replaces it.
        adapter = new PackageAdapter(packageList, singlePackage);
        recyclerview.setAdapter(adapter);

        stateView.setOnRetryClickListener(this::initData);
    }

    @Override
    protected void initData() {
        loadPackages(memberId);
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    private void loadPackages(int memberId) {
        stateView.showLoading();
        // subscribeOn places the request on the IO scheduler wherever it sits in the chain, and
        // observeOn delivers results on the main thread.
        RetrofitManager.getInstance().getApi().getPackageList(memberId, 1)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object recordBaseBean) {
                        // The raw Observer receives Object, so the response is cast here; a
                        // response of another type would throw ClassCastException.
                        handleResult((BaseBean<List<PackageBean>>) recordBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request keeps packageList and the adapter as they were, and
                        // shows the retry view.
                        Logger.error("TAG", e.toString());
                        stateView.showRetry();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(BaseBean<List<PackageBean>> bean) {
                        // When success() is false, the list is left unchanged and the retry view
                        // replaces the loading view.
                        if (bean.success()) {
                            loadedPackages = bean.getData();
                            // Content is shown first, so an empty result replaces it with the
                            // empty view just below.
                            stateView.showContent();
                            // An empty result leaves packageList and the current adapter
                            // untouched. For example, if a refresh after 2 packages returns 0, the
                            // empty view covers those 2 items.
                            if (loadedPackages.size() == 0) {
                                stateView.showEmpty(emptyText, R.drawable.icon_empty_setmeal);
                            } else {
                                packageList.clear();
                                packageList.addAll(loadedPackages);
                                // Example: 1 package gives true and 3 packages give false.
                                singlePackage = packageList.size() == 1;
                                // A new adapter takes the state: a single package starts expanded.
                                adapter = new PackageAdapter(packageList, singlePackage);
                                recyclerview.setAdapter(adapter);
                            }
                        } else {
                            stateView.showRetry();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshHeader) {
        loadPackages(memberId);
        // finishRefresh closes the header as soon as the request is issued; the loading view
        // covers the wait.
        refreshHeader.finishRefresh();
    }
}
