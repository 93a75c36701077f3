/*
 * Runs the shop screen: a category drawer, a grid of categories, sub-category product sections and
 * an ad banner, all filled from one API response. initView wires three RecyclerViews to adapters
 * that share the fragment's lists, then initListeners routes clicks to product list, search, cart
 * and product detail screens. initData fetches the data, refills those lists in place and rebuilds
 * the banner; pull-to-refresh, the retry view and a "refresh"/"shop" EventBus event all lead back
 * to it. Scrolling and header pulls change the toolbar's background and opacity, and EventBus
 * registration in initView is paired with unregistration in onDestroy.
 */
package com.jaldevo.health.elder.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.activity.ProductListActivity;
import com.jaldevo.health.elder.activity.SearchProductsActivity;
import com.jaldevo.health.elder.activity.WebViewActivity;
import com.jaldevo.health.elder.adapter.ClassfyAdapter;
import com.jaldevo.health.elder.adapter.GridShopAdapter;
import com.jaldevo.health.elder.adapter.ShopAdapter;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseEvent;
import com.jaldevo.health.elder.bean.BaseProductBean;
import com.jaldevo.health.elder.bean.ClassfyBean;
import com.jaldevo.health.elder.bean.ProductBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.library.base.fragment.BaseFragment;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.widget.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopFragment extends BaseFragment implements OnRefreshListener {
    @BindString(R.string.title_shop)
    String title;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.tv_product_number)
    RoundTextView tvProductNumber;
    @BindView(R.id.left_recyclerview)
    RecyclerView leftRecyclerview;
    @BindView(R.id.grid_recyclerview)
    RecyclerView gridRecyclerview;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.bga_banner)
    BGABanner bgaBanner;

    private ShopAdapter shopAdapter;
    private ClassfyAdapter classfyAdapter;
    private GridShopAdapter gridShopAdapter;
    protected ActionBarDrawerToggle drawerToggle;
    private List<ClassfyBean> leftClassfyList = new ArrayList<>();
    private List<ClassfyBean> gridClassfyList = new ArrayList<>();
    private List<ClassfyBean> subClassfyList = new ArrayList<>();
    private List<ClassfyBean> classfyList;
    private List<ProductBean> adList;

    private int scrollY = 0;
    private int lastScrollY = 0;
    /**
     * Scroll distance in pixels over which the toolbar background goes from transparent to fully
     * opaque.
     */
    private int maxScrollY = 400;
    /**
     * White with a zero alpha byte; the scroll handler ORs a computed alpha into the top byte.
     */
    private int toolbarRgb = 0x00ffffff;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initView() {
        setupToolbarWithTitle(toolbar, tvSearch, false, title);
        // Registered here and unregistered in onDestroy, so onEvent can update the badge and
        // trigger refreshes while the fragment exists.
        EventBus.getDefault().register(this);

        smartrefresh.setOnRefreshListener(this);
        initDrawerToggle();

        // With nested scrolling off, both inner lists scroll along with the enclosing
        // NestedScrollView instead of on their own.
        gridRecyclerview.setNestedScrollingEnabled(false);
        gridRecyclerview.setHasFixedSize(true);
        gridRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Each adapter is built on a list field that is later cleared and refilled in place, so
        // the adapters keep seeing the current data after notifyDataSetChanged.
        gridShopAdapter = new GridShopAdapter(gridClassfyList);
        gridRecyclerview.setAdapter(gridShopAdapter);

        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        shopAdapter = new ShopAdapter(subClassfyList);
        recyclerview.setAdapter(shopAdapter);

        leftRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        classfyAdapter = new ClassfyAdapter(leftClassfyList);
        leftRecyclerview.setAdapter(classfyAdapter);

        initListeners();
    }

    private void initListeners() {
        smartrefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader refreshLayout, float percent, int offset, int headerHeight, int extendHeight) {
                // The toolbar fades as the header is pulled: percent 0.5 gives alpha 0.5, and any
                // percent of 1 or more clamps to fully transparent.
                toolbar.setAlpha(1.0f - Math.min(percent, 1.0f));
            }

            @Override
            public void onHeaderReleasing(RefreshHeader refreshLayout, float percent, int offset, int footerHeight, int extendHeight) {
                toolbar.setAlpha(1.0f - Math.min(percent, 1.0f));
            }
        });

        // The cast picks NestedScrollView's own listener type, since the lambda would otherwise be
        // ambiguous with View's scroll listener; the lambda parameter scrollY hides the field of
        // the same name.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The update runs only when the previous scroll position was below maxScrollY, so the
            // toolbar stops changing once the view has been scrolled past 400 pixels.
            if (lastScrollY < maxScrollY) {
                scrollY = Math.min(maxScrollY, scrollY);
                ShopFragment.this.scrollY = scrollY > maxScrollY ? maxScrollY : scrollY;
                // Alpha is scrollY * 255 / maxScrollY shifted into the top byte: at scrollY 200
                // that is 127, giving 0x7Fffffff, half-opaque white; at 400 it is 255, fully
                // opaque.
                toolbar.setBackgroundColor(ShopFragment.this.scrollY * 255 / maxScrollY << 24 | toolbarRgb);
            }
            lastScrollY = scrollY;
        });

        classfyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The drawer is closed before the product list opens, so it is not still showing when
            // the user comes back.
            closeDrawer();
            Bundle bundle = new Bundle();
            bundle.putString("title", leftClassfyList.get(position).getName());
            bundle.putInt("classfy_id", leftClassfyList.get(position).getId());
            openActivity(ProductListActivity.class, bundle, false);
        });

        gridShopAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", gridClassfyList.get(position).getName());
            bundle.putInt("classfy_id", gridClassfyList.get(position).getId());
            openActivity(ProductListActivity.class, bundle, false);
        });

        // This touch listener reacts only to child views the adapter marks clickable; only the
        // "more" layout is handled, opening the product list for the sub-category at that
        // position.
        recyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.layout_more:
                        Bundle bundle = new Bundle();
                        bundle.putString("title", subClassfyList.get(position).getName());
                        bundle.putInt("classfy_id", subClassfyList.get(position).getId());
                        openActivity(ProductListActivity.class, bundle, false);
                        break;
                }
            }
        });

        // Retry re-runs the whole load, including the loading state.
        stateView.setOnRetryClickListener(this::initData);
    }

    @Override
    protected void initData() {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().getShopProducts()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<BaseProductBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<BaseProductBean> bean) {
                        handleResponse(bean);
                    }

                    private void handleResponse(BaseBean<BaseProductBean> bean) {
                        if (bean.success()) {
                            stateView.showContent();
                            List<ClassfyBean> subList = bean.getData().getSubClassfy();
                            // An empty sub-category list leaves the previous sections in place
                            // rather than clearing them.
                            if (subList.size() > 0) {
                                subClassfyList.clear();
                                subClassfyList.addAll(subList);
                                shopAdapter.notifyDataSetChanged();
                            }

                            // The grid and drawer lists are always rebuilt from this response, so
                            // repeated loads do not duplicate entries.
                            classfyList = bean.getData().getClassfy();
                            gridClassfyList.clear();
                            leftClassfyList.clear();
                            //按 category 分组：0 放入上方网格，1 放入左侧菜单
                            int size = classfyList.size();
                            // Each category is checked against 0 and 1 only; a category with any
                            // other value appears in neither list.
                            for (int i = 0; i < size; i++) {
                                if (classfyList.get(i).getCategory() == 0) gridClassfyList.add(classfyList.get(i));
                                else if (classfyList.get(i).getCategory() == 1) leftClassfyList.add(classfyList.get(i));
                            }
                            gridShopAdapter.notifyDataSetChanged();
                            classfyAdapter.notifyDataSetChanged();

                            // adList is kept in a field because the banner's click handler uses
                            // the ad at the tapped position.
                            adList = bean.getData().getAds();
                            showBanner(adList);
                        } else {
                            stateView.showRetry();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showRetry();
                        Logger.e("TAG", "[ShopFragment] onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showBanner(List<ProductBean> adList) {
        // The image and caption lists are built in adList order, so banner position i corresponds
        // to adList.get(i).
        List<String> imgList = new ArrayList<>();
        List<String> tipList = new ArrayList<>();
        int size = adList.size();
        for (int i = 0; i < size; i++) {
            imgList.add(adList.get(i).getAdImageUrl());
            tipList.add(adList.get(i).getName());
        }

        bgaBanner.setAdapter((banner, itemView, model, position) -> {
            // Each banner image is loaded at high priority with no disk caching, and the same
            // default drawable is shown while loading and on failure.
            RequestOptions option = new RequestOptions()
                    .placeholder(R.drawable.icon_default_rectangles)
                    .error(R.drawable.icon_default_rectangles)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(activity)
                    .load((String) model)
                    .apply(option)
                    .into((ImageView) itemView);
        });

        bgaBanner.setData(imgList, tipList);
        // Tapping a banner slide opens the web page in PRODUCT_INFO mode for the ad's product id.
        bgaBanner.setDelegate((banner, itemView, model, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("id", adList.get(position).getId());
            bundle.putString("flag", "PRODUCT_INFO");
            bundle.putString("title", "商品详情");
            openActivity(WebViewActivity.class, bundle, false);
        });
    }

    @Override
    protected View getStateTargetView() {
        return smartrefresh;
    }

    /**
     * One handler serves three views: the left icon opens the category drawer, the search bar
     * opens product search, and the cart icon opens the cart as a web page in SHOPPING_CART mode.
     */
    @OnClick({R.id.layout_left, R.id.ll_search,R.id.layout_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                mDrawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.ll_search:
                openActivity(SearchProductsActivity.class);
                break;
            case R.id.layout_cart:
                Bundle bundle = new Bundle();
                bundle.putString("title", "购物车");
                bundle.putString("flag", "SHOPPING_CART");
                openActivity(WebViewActivity.class, bundle, false);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // finishRefresh is called right after the request starts, so the header closes without
        // waiting for the response; initData's own loading state covers the wait.
        initData();
        refreshlayout.finishRefresh();
    }

    private void initDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle(
                activity, mDrawerLayout, R.string.drawer_open,
                R.string.drawer_close);
        // syncState matches the toggle's indicator to the drawer's current state, and setting it
        // as drawer listener keeps it in step with later opens and closes.
        drawerToggle.syncState();
        mDrawerLayout.setDrawerListener(drawerToggle);
    }

    // 返回drawer的开关状态
    protected boolean isDrawerOpen() {
        // The null check lets this be called before the drawer view is bound.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START);
    }

    // 判断左部菜单是否打开，如果打开，则关闭
    protected void closeDrawer() {
        if (isDrawerOpen()) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void onStart() {
        //开始轮播
        if (bgaBanner != null) {
            // The banner is only set while view binding has filled the field, so auto-play starts
            // only when it exists; onStop stops it the same way.
            bgaBanner.startAutoPlay();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        //停止轮播
        if (bgaBanner != null) {
            bgaBanner.stopAutoPlay();
        }
        super.onStop();
    }

    /**
     * Events are delivered on the main thread, so views can be updated directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event.getType().equals("refresh")){
            Logger.e("TAG","[ShopFragment] 重新刷新-----"+event.getData());
            // Only a "refresh" event whose data is "shop" applies here; autoRefresh shows the
            // header and fires onRefresh, which reloads everything.
            if (event.getData().equals("shop")){
                smartrefresh.autoRefresh();
            }
        }
        if (event.getType().equals("product_number")) {
            // The data of a "product_number" event is cast to Integer; for example 120 shows "99+"
            // and 7 shows "7".
            int number = (Integer) event.getData();
            Logger.i("TAG","[ShopFragment] 购物车商品数量："+number);
            String str = "";
            if (number > 99) {
                str = "99+";
            } else {
                str += number;
            }
            tvProductNumber.setText(str);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy ends event delivery to this fragment, pairing the
        // register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
