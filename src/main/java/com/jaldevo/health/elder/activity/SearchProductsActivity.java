/*
 * Searches products by keyword in pages and opens a product's detail page when one is tapped.
 * Every request goes through searchProducts. Its loadType decides how a page is merged into the
 * products list shared with the adapter: 0 for a new search from submit or retry, 1 for
 * pull-to-refresh, and 2 for load-more. keyword and pageIndex keep the current query and page
 * between these calls. Submit, retry and refresh reset the page to 1, and load-more increments it.
 * Pull-to-refresh starts disabled. It and load-more are turned on once a new search returns at
 * least one item.
 */
package com.jaldevo.health.elder.activity;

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
import com.jaldevo.health.elder.adapter.ReportProductAdapter;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 搜索页面
 */

public class SearchProductsActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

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

    @BindString(R.string.title_search_products)
    String title;

    private ReportProductAdapter adapter;
    private List<ProductBean> products = new ArrayList<>();
    /**
     * The last page received. It is kept as a field but read only inside onNext.
     */
    private List<ProductBean> pageData;
    /**
     * The query last submitted; retry, refresh and load-more reuse it.
     */
    private String keyword = "";
    /**
     * Page number sent with each request. It starts at 1 and is reset to 1 by submit, retry and
     * refresh.
     */
    private int pageIndex = 1;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarView(findViewById(R.id.view)).statusBarDarkFont(true, 0.2f).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();

        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit always starts over at page 1. It stores the query so that later refresh
                // and load-more requests repeat it.
                pageIndex = 1;
                keyword = query;
                searchProducts(keyword, pageIndex, 0);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // This activity itself handles both pull-to-refresh and load-more, through onRefresh and
        // onLoadmore below.
        smartrefresh.setOnRefreshListener(SearchProductsActivity.this);
        smartrefresh.setOnLoadmoreListener(SearchProductsActivity.this);
        searchView.setShowHistory(true);
        searchView.show2(false);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.divider));
        adapter = new ReportProductAdapter(products);
        recyclerview.setAdapter(adapter);

        initListeners();
    }

    @Override
    protected void initData() {
        // Pull-to-refresh stays off until a new search returns results.
        smartrefresh.setEnableRefresh(false);
    }

    private void initListeners() {
        // Retry reruns the stored keyword from page 1 as a new search.
        stateView.setOnRetryClickListener(() -> {
            pageIndex = 1;
            searchProducts(keyword, pageIndex, 0);
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // position indexes products directly, because the adapter was built on this same list.
            bundle.putInt("id", products.get(position).getId());
            bundle.putString("flag","PRODUCT_INFO");
            bundle.putString("title","商品详情");
            openActivity(WebViewActivity.class, bundle, false);
        });
    }

    // loadType：0 新搜索，1 刷新，2 加载下一页
    private void searchProducts(String strdata, int page, int loadType) {
        Logger.debug("TAG","[SearchProductsActivity] 关键字："+strdata);
        // An empty keyword only shows a toast; no request is made and pageIndex keeps whatever
        // value the caller set.
        if (StringUtils.isEmpty((CharSequence) strdata)) showToast("请输入搜索关键字！");
        else {
            // The loading state is shown for every load type, including refresh and load-more.
            // onComplete hides it again.
            stateView.showLoading();
            RetrofitManager.getInstance().getApi().searchProducts(strdata, page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new Observer<BaseBean<List<ProductBean>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseBean<List<ProductBean>> bean) {
                            // A non-success reply changes neither the list nor the state view.
                            if (bean.success()) {
                                pageData = bean.getData();
                                switch (loadType) {
                                    // New search: the list is replaced, then either the empty
                                    // state or the content is shown. When there are results,
                                    // refresh and load-more are enabled for this query.
                                    case 0:
                                        products.clear();
                                        products.addAll(pageData);
                                        adapter.notifyDataSetChanged();
                                        if (pageData.size() == 0) {
                                            stateView.showEmpty("没有搜索到有关结果", R.drawable.icon_empty_search);
                                        } else {
                                            smartrefresh.setEnableRefresh(true);
                                            smartrefresh.setEnableLoadmore(true);
                                            stateView.showContent();
                                        }
                                        break;
                                    // Refresh: the list is replaced with page 1, and the state
                                    // view is left as it is.
                                    case 1:
                                        if (products.size() > 0) products.clear();
                                        products.addAll(pageData);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    // Load-more: an empty page marks the end, so load-more is
                                    // turned off until a refresh turns it back on. Otherwise the
                                    // page is appended; for example, 10 shown items plus a page of
                                    // 10 gives 20.
                                    case 2:
                                        if (pageData.size() == 0) {
                                            showToast("已经到底了");
                                            smartrefresh.setEnableLoadmore(false);
                                        } else {
                                            products.addAll(pageData);
                                            adapter.notifyDataSetChanged();
                                        }
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parsing errors show the retry state, whose button
                            // restarts the search from page 1.
                            stateView.showRetry();
                            Logger.error("TAG","[SearchProductsActivity] loadData----" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            // Ends the loading state started in searchProducts once the reply
                            // stream completes.
                            stateView.hideLoading();
                        }
                    });
        }
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        item.setOnMenuItemClickListener( item1 -> {
            searchView.showWithAnimation();
            return false;
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search view, and only then leaves the activity.
        if (searchView.isSearchVisible()) searchView.hide();
        else super.onBackPressed();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is advanced before it is requested, so after page 1 a load-more asks for page
        // 2. The load-more indicator is finished right away, not when the reply arrives.
        pageIndex++;
        searchProducts(keyword, pageIndex, 2);
        smartrefresh.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh reloads page 1 of the same keyword and turns load-more back on, which undoes the
        // end-of-list state left by an empty page.
        pageIndex = 1;
        searchProducts(keyword, pageIndex, 1);
        smartrefresh.finishRefresh();
        smartrefresh.setEnableLoadmore(true);
    }
}
