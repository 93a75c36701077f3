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
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.listener.c;

import io.reactivex.disposables.b;
import io.reactivex.e.a;
import io.reactivex.j;

import java.util.ArrayList;
import java.util.List;

/**
 * Package list for the current member. Only page 1 is ever requested, and each load replaces the
 * whole list.
 */
public class MinePackageActivity extends BaseActivity implements c {

    private int memberId;
    @BindString
    String emptyText;
    @BindString
    String title;
    private List<PackageBean> loadedPackages;
    @BindView
    TextView tvTitle;
    @BindView
    Toolbar toolbar;
    @BindView
    RecyclerView recyclerview;
    @BindView
    SmartRefreshLayout refreshLayout;
    @BindView
    FrameLayout layout;
    private List<PackageBean> packageList = new ArrayList<>();
    private PackageAdapter adapter;
    private boolean singlePackage = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartrefreshview;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBarHelper.titleBar(toolbar).
                statusBarDarkFont(true, 0.2f).
                hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected void initView() {
        // memberId is read once and reused by every load, including retry and a(h).
        memberId = MyApplication.getInstance().getMemberId();

        refreshLayout.a(this);
        refreshLayout.a(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider));
        adapter = new PackageAdapter(packageList, singlePackage);
        recyclerview.setAdapter(adapter);

        // Retry goes through initData, which repeats the same page-1 request.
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
        stateView.d();
        // The page is fixed at 1, so any packages beyond the first page are never shown.
        RetrofitManager.getInstance().getApi().getPackageList(memberId, 1)
                .a(io.reactivex.android.b.a.a())
                .b(a.a())
                .a(bindToLifecycle())
                .a(new j() {
                    @Override
                    public void onSubscribe(b d) {

                    }

                    @Override
                    public void onNext(Object recordBaseBean) {
                        handleResult((BaseBean<List<PackageBean>>) recordBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the list keeps its current contents.
                        Logger.error("TAG", e.toString());
                        stateView.c();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(BaseBean<List<PackageBean>> bean) {
                        // When success() is false, nothing below runs and the list is left
                        // unchanged.
                        if (bean.success()) {
                            // getData() must not be null, because size() below would throw.
                            loadedPackages = bean.getData();
                            stateView.a();
                            // An empty result leaves packageList untouched and shows emptyText
                            // with the empty-package icon.
                            if (loadedPackages.size() == 0) {
                                stateView.a(emptyText, R.drawable.icon_empty_setmeal);
                            } else {
                                // Clearing before adding makes each load replace the contents, so
                                // repeated reloads never duplicate items.
                                packageList.clear();
                                packageList.addAll(loadedPackages);
                                // singlePackage is true exactly when one package came back.
                                singlePackage = packageList.size() == 1;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void a(h refreshHeader) {
        loadPackages(memberId);
        refreshHeader.s();
    }
}
