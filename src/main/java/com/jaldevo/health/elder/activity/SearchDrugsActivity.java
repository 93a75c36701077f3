/*
 * Lets the user search drugs by keyword and then either open a product's detail page or pick a
 * product and return its name, image URL and vendor to the calling screen. A keyword passed in the
 * launching intent under "keywords" is put into the search view and searched at once. Otherwise a
 * search starts only when a query is submitted. Every search goes through searchDrugs, which calls
 * the remote searchDrugs API on an IO thread, handles the reply on the main thread, and refills
 * the products list that the adapter displays. stateView switches between loading, content, empty
 * and retry.
 */
package com.jaldevo.health.elder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.SearchDrugAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.ProductBean;
import com.jaldevo.health.elder.view.SearchView;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 查询商品 页面
 */

public class SearchDrugsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.searchview)
    SearchView searchView;
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindString(R.string.title_search_drugs)
    String title;

    /**
     * Keyword read from the intent in initView; initData searches it automatically when it is not
     * empty.
     */
    private String keyword;
    private SearchDrugAdapter adapter;
    /**
     * The adapter is built on this same list, so searches clear and refill it in place. The
     * positions used by the click listeners therefore always index the current results.
     */
    private List<ProductBean> products = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Gives the status bar dark icons and hides the navigation bar before the toolbar and the
        // query listener are set up.
        immersionBar.statusBarView(findViewById(R.id.view)).statusBarDarkFont(true, 0.2f).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only a submitted query starts a search; text changes are ignored below.
                searchDrugs(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        keyword = getStringExtra2("keywords");
        // Pure scroll mode keeps the layout's over-scroll effect but turns off pull-to-refresh and
        // load-more, because this screen shows one result list without paging.
        smartrefresh.setEnablePureScrollMode(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.divider));
        adapter = new SearchDrugAdapter(products);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // position indexes products directly; this stays aligned because the adapter shares
            // the list.
            bundle.putInt("id", products.get(position).getId());
            bundle.putString("flag", "PRODUCT_INFO");
            bundle.putString("title", "商品详情");
            // The id, flag and title extras are what WebViewActivity receives for the product
            // detail page.
            openActivity(WebViewActivity.class, bundle, false);
        });

        // 选中商品后把名称、图片和厂家返回给上一个页面
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the rt_choise child is handled; clicks on other child views fall through the
            // switch and do nothing.
            switch (view.getId()) {
                case R.id.rt_choise:
                    Bundle bundle = new Bundle();
                    bundle.putString("name", products.get(position).getName());
                    bundle.putString("image_url", products.get(position).getImageUrl());
                    bundle.putString("vendor", products.get(position).getVendor());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // Returns the chosen product's extras under result code 400 to the activity
                    // that started this one, then closes this screen.
                    setResult(400, intent);
                    finish();
                    break;
            }
        });

        // Retry reruns initData, so it re-searches only the intent keyword, not a query typed
        // later.
        stateView.setOnRetryClickListener(this::initData);
    }

    @Override
    protected void initData() {
        if (StringUtils.isNotEmpty((CharSequence) keyword)){
            Logger.debug("TAG","[SearchDrugsActivity] 搜索关键字药品"+keyword);
            // History is turned off and the query text filled in before the intent keyword is
            // searched. The next statement turns history back on in either case.
            searchView.setShowHistory(false);
            searchView.show2(false);
            searchView.setmTheQueryText(keyword);
            searchDrugs(keyword);
        }
        searchView.setShowHistory(true);
    }

    private void searchDrugs(String query) {
        Logger.debug("TAG","[SearchDrugsActivity] 关键字："+query);
        // An empty query never reaches the network; the user sees a toast instead.
        if (StringUtils.isNotEmpty((CharSequence) query)){
            stateView.showLoading();
            // The request runs on the IO scheduler and is observed on the main thread so that
            // views can be updated. It is also bound to the activity lifecycle, so it is disposed
            // at the matching lifecycle event.
            RetrofitManager.getInstance().getApi().searchDrugs(query)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new Observer<BaseBean<List<ProductBean>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseBean<List<ProductBean>> baseBean) {
                            if (baseBean.success()) {
                                // Results replace the old list rather than adding to it. For
                                // example, 5 old items and a reply with 3 leave 3.
                                products.clear();
                                products.addAll(baseBean.getData());
                                // An empty result shows the empty-search state instead of the
                                // content.
                                if (products.size() > 0) {
                                    stateView.showContent();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stateView.showEmpty("没有搜索到有关结果", R.drawable.icon_empty_search);
                                }
                            } else {
                                // A reply that reports no success shows the same retry state as a
                                // network error.
                                stateView.showRetry();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            stateView.showRetry();
                            Logger.error("TAG","[SearchDrugsActivity] onError----" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }else {
            showToast("请输入查询关键字");
        }
    }

    @Override
    protected View getStateViewTarget() {
        // Returns the FrameLayout bound from R.id.layout as the base class's state view target.
        return layout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search action is hidden by default in menu_main handling elsewhere only if the menu
        // says so; here it is made visible, and tapping it opens the search view with an
        // animation.
        item.setVisible(true);
        item.setOnMenuItemClickListener(item1 -> {
            searchView.showWithAnimation();
            return false;
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search view. The activity handles back normally only when the
        // search view is already hidden.
        if (searchView.isSearchVisible()) {
            searchView.hide();
        } else {
            super.onBackPressed();
        }
    }
}
