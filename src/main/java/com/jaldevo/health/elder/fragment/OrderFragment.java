/*
 * Shows one category of the member's orders as a paged list, loaded from the remote API with
 * pull-to-refresh and load-more. initData does the first page-1 load only while the fragment's
 * lazy-load flags allow it; refresh, load-more and retry all call loadOrders with a status code
 * that decides whether the fetched page replaces or extends orderList. orderList is the same list
 * the adapter displays, so every change to it is followed by notifyDataSetChanged, and pageNo
 * carries the current page across calls. Item clicks open the order details or a payment web page
 * for the order at that position.
 */
package com.jaldevo.health.elder.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.activity.OrderDetailsActivity;
import com.jaldevo.health.elder.activity.WebViewActivity;
import com.jaldevo.health.elder.adapter.OrderAdapter;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.OrderBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.library.base.fragment.LazyFragment;
import com.jaldevo.library.utils.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends LazyFragment implements OnLoadmoreListener, OnRefreshListener {

    /**
     * The id passed in is one-based and stored zero-based, for example newInstance(1) gives type
     * 0, which is sent as the order type in every request.
     */
    public static OrderFragment newInstance(int id) {
        OrderFragment fragment = new OrderFragment();
        fragment.type = id-1;
        return fragment;
    }
    
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout)
    FrameLayout frameLayout;
    OrderAdapter orderAdapter;
    private int userId;
    /**
     * Starts at 1; refresh, retry and first load reset it to 1, and load-more advances it before
     * requesting.
     */
    private int pageNo = 1;
    private int type;
    private List<OrderBean> responseOrders;
    
    private List<OrderBean> orderList = new ArrayList<>();
    
    @Override
    protected int getLayoutId() {
        return R.layout.layout_smartrefreshview;
    }
    
    @Override
    protected void initView() {
        // The member id is read once when the view is set up and reused for every later request.
        userId = MyApplication.getInstance().getMemberId();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        
        // The adapter wraps orderList itself, so the list must never be reassigned; it is only
        // cleared and appended to.
        orderAdapter = new OrderAdapter(orderList);
        recyclerView.setAdapter(orderAdapter);

        orderAdapter.openLoadAnimation();
        orderAdapter.openLoadAnimation(1);
        //setOnItemClickListener所有item都能响应事件
        orderAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Tapping anywhere in an item opens the details screen with that order's id under
            // "order_id"; position indexes orderList, which is the adapter's own data.
            Logger.d("TAG", "setOnItemClickListener");
            openActivity(OrderDetailsActivity.class, "order_id", orderList.get(position).getId(), false);
        });
        //setOnItemChildClickListener指定 layout 点击时响应事件
        orderAdapter.setOnItemChildClickListener((adapter, view12, position) -> {
            // A click on one of the item's child views opens the web page in ORDER_PAY mode,
            // passing the order id as "id".
            Logger.d("TAG", "setOnItemChildClickListener");
            Bundle bundle = new Bundle();
            bundle.putString("title", "订单支付");
            bundle.putString("flag", "ORDER_PAY");
            bundle.putInt("id", orderList.get(position).getId());
            openActivity(WebViewActivity.class, bundle, false);
        });
        //缺省页重试按钮
        stateView.setOnRetryClickListener(() -> {
            // isLazyLoadEnabled is still true only if the first load has not yet succeeded, so
            // retry goes back through initData and its guards.
            if (isLazyLoadEnabled) {
                initData();
                return;
            }
            // After the first load has succeeded, retry reloads page 1 and replaces the list.
            showLoading();
            pageNo = 1;
            loadOrders(userId, pageNo, type, 1);
            refreshLayout.setEnableLoadmore(true);
        });
    }
    
    @Override
    protected void initData() {
        // Loads only once the view exists, the fragment is visible and the first load has not yet
        // succeeded; any of the three being false makes this call a no-op.
        if (!isViewInitialized || !isVisibleToUser || !isLazyLoadEnabled) {
            return;
        }
        showLoading();
        pageNo = 1;
        loadOrders(userId, pageNo, type, 0);
    }
    
    /**
     * @param status 加载状态：0 代表默认加载，1 代表下拉刷新，2 代表上拉加载 
     */
    private void loadOrders(int userId, int pageNo, int type, int status) {
        // The request runs on the IO scheduler and the result is handled on the main thread, and
        // bindToLifecycle ties the subscription to the fragment's lifecycle.
        RetrofitManager.getInstance().getApi().getOrders(userId, pageNo,type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<List<OrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<List<OrderBean>> bean) {
                        handleResponse(bean);
                    }
                    
                    public void handleResponse(BaseBean<List<OrderBean>> bean) {
                        if (bean.success()) {
                            stateView.showContent();
                            responseOrders = bean.getData();
                            switch (status) {
                                case 0:
                                    // Clearing the flag after a successful first load makes later
                                    // initData calls return early, so visibility changes do not
                                    // load page 1 again.
                                    isLazyLoadEnabled = false;
                                    if (responseOrders.size() == 0) {
                                        stateView.showEmpty("还没有订单", R.drawable.icon_empty_order);
                                    } else if (responseOrders.size() < 16) {
                                        // A first page with 1 to 15 orders turns load-more off;
                                        // with exactly 16 or more it stays on, and an empty page
                                        // shows the empty state instead.
                                        refreshLayout.setEnableLoadmore(false);
                                    }
                                    orderList.addAll(responseOrders);
                                    orderAdapter.notifyDataSetChanged();
                                    break;
                                case 1:
                                    // Refresh replaces the whole list with page 1, so orders from
                                    // earlier pages disappear until load-more fetches them again.
                                    if (orderList.size() > 0) {
                                        orderList.clear();
                                    }
                                    orderList.addAll(responseOrders);
                                    orderAdapter.notifyDataSetChanged();
                                    break;
                                case 2:
                                    // A load-more page with fewer than 16 orders, for example 5,
                                    // tells the user the end is reached and turns load-more off;
                                    // its orders are still appended.
                                    if (responseOrders.size() < 16) {
                                        showToast("已经到底了");
                                        refreshLayout.setEnableLoadmore(false);
                                    }
                                    orderList.addAll(responseOrders);
                                    orderAdapter.notifyDataSetChanged();
                                    break;
                            }
                        } else {
                            stateView.showRetry();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both a network error and a non-success response show the retry view,
                        // whose handler re-enters the load through initData or a page-1 reload.
                        stateView.showRetry();
                        hideLoading();
                        Logger.e("TAG", "loadData----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    @Override
    protected View getStateTargetView() {
        return frameLayout;
    }
    
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page number is increased before the request is made, so the request asks for the
        // next page after the last one shown.
        pageNo++;
        loadOrders(userId, pageNo, type,2);
        refreshLayout.finishLoadmore();
    }
    
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh goes back to page 1 and re-enables load-more, which may have been turned off
        // after a short page.
        pageNo = 1;
        loadOrders(userId,pageNo, type,1);
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadmore(true);
    }
}
