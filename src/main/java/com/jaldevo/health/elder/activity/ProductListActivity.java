/*
 * Shows a two-column grid of products for one category, loaded page by page from the API, with
 * pull-to-refresh and load-more. initView reads the title and category id from the intent, wires
 * both refresh listeners and gives the adapter the same `products` list that the result handler
 * fills. initData and the retry button reload page 1. loadProducts fetches a page off the main
 * thread and merges it by mode: 0 and 1 replace the list, 2 appends. The shared `pageNumber` is
 * reset to 1 by initData and onRefresh and advanced by onLoadmore, and a page with fewer than 16
 * items turns load-more off.
 */
package com.jaldevo.health.elder.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.ProductGridAdapter;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.ProductBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.GridSpaceDecoration;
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
 * 产品列表
 */

public class ProductListActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout)
    FrameLayout flContent;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * sees the changes after notifyDataSetChanged.
     */
    private List<ProductBean> products = new ArrayList<>();
    private ProductGridAdapter productAdapter;
    /**
     * Page to request next, starting at 1.
     */
    private int pageNumber = 1;
    /**
     * Holds only the most recently received page, not the whole list.
     */
    private List<ProductBean> loadedProducts;
    private String title;
    /**
     * Read from the "classfy_id" extra, spelled that way, and sent with every page request.
     */
    private int classifyId;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartrefreshview;
    }

    @Override
    protected void initView() {
        title = getStringExtra2("title");
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
        classifyId = getIntExtra2("classfy_id");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        // Two columns, and the spacing decoration is given the same column count.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.addItemDecoration(new GridSpaceDecoration(2));
        productAdapter = new ProductGridAdapter(products, -1);
        recyclerview.setAdapter(productAdapter);
        // The click position indexes `products` directly, so the list must stay in step with what
        // the adapter shows. The detail page opens in WebViewActivity with the product id and the
        // "PRODUCT_INFO" flag.
        productAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("id", products.get(position).getId());
            bundle.putString("flag", "PRODUCT_INFO");
            bundle.putString("title", "商品详情");
            openActivity(WebViewActivity.class, bundle, false);
        });

        // Retry goes through initData, so it always restarts from page 1 in mode 0.
        stateView.setOnRetryClickListener(this::initData);
    }

    @Override
    protected void initData() {
        pageNumber = 1;
        loadProducts(classifyId, pageNumber, 0);
    }

    @Override
    protected View getStateViewTarget() {
        return flContent;
    }

    /**
     * The `pageNumber` parameter shadows the field of the same name. `mode` selects how the result
     * is merged: 0 is the first load, 1 is a refresh and 2 is load-more.
     */
    private void loadProducts(int classifyId, int pageNumber, final int mode) {
        // Loading is shown for every request, including refresh and load-more.
        stateView.showLoading();
        // The request runs on the io scheduler and the result arrives on the main thread.
        // compose(bindToLifecycle()) ties the subscription to the activity's lifecycle.
        RetrofitManager.getInstance().getApi().getProductList(classifyId, pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleProductsResult((BaseBean<List<ProductBean>>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onComplete after onError, so on failure the retry
                        // view replaces loading instead.
                        stateView.showRetry();
                        Logger.e("TAG", "loadData----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }

                    public void handleProductsResult(BaseBean<List<ProductBean>> result) {
                        // A result that is not successful changes nothing in the list; onComplete
                        // still hides the loading view.
                        if (result.success()) {
                            loadedProducts = result.getData();
                            switch (mode) {
                                case 0:
                                    products.clear();
                                    products.addAll(loadedProducts);
                                    productAdapter.notifyDataSetChanged();
                                    // Examples: 0 items shows the empty view; 12 items keeps them
                                    // and disables load-more; exactly 16 items leaves load-more
                                    // on.
                                    if (loadedProducts.size() == 0) {
                                        stateView.showEmpty();
                                    } else if (loadedProducts.size() < 16) {
                                        refreshLayout.setEnableLoadmore(false);
                                    }
                                    break;
                                case 1:
                                    // Clearing only when the list is non-empty gives the same end
                                    // state as clearing every time. Unlike mode 0, this mode never
                                    // shows the empty view and does not check the page size.
                                    if (products.size() > 0) {
                                        products.clear();
                                    }
                                    products.addAll(loadedProducts);
                                    productAdapter.notifyDataSetChanged();
                                    break;
                                case 2:
                                    // A short page means the last page was reached. For example,
                                    // 10 items on page 3 shows the end-of-list toast and disables
                                    // load-more, and those 10 items are still appended.
                                    if (loadedProducts.size() < 16) {
                                        showToast("已经到底了");
                                        refreshLayout.setEnableLoadmore(false);
                                    }
                                    products.addAll(loadedProducts);
                                    productAdapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts at page 1 in mode 1, so the list is replaced instead of appended to.
        pageNumber = 1;
        loadProducts(classifyId, pageNumber, 1);
        // finishRefresh runs right after the request starts, so the indicator closes without
        // waiting for the result. Load-more is turned back on so a list that had reached its end
        // can page again.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page number advances before the request, and the result is appended in mode 2.
        // finishLoadmore is called right away, without waiting for the response.
        pageNumber++;
        loadProducts(classifyId, pageNumber, 2);
        refreshLayout.finishLoadmore();
    }
}
