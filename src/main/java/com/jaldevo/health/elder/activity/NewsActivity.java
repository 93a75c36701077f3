/*
 * Shows a paged list of health news with pull-to-refresh and load-more, and reloads from page 1
 * when a news detail screen returns result 200. loadNews fetches a page on the IO scheduler. On
 * the main thread, handleResult replaces newsList (types 0 and 1) or appends to it (type 2) and
 * notifies the adapter, while onComplete decides whether the content view replaces the loading
 * view. pageNo is reset by initData and onRefresh and incremented by onLoadmore. Load-more turns
 * off when a page has fewer than 16 items and back on in initData and onRefresh.
 */
package com.jaldevo.health.elder.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.NewsAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.NewsBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartRefreshLayout;
    private NewsAdapter adapter;
    /**
     * Page number sent with the latest request, starting from 1.
     */
    private int pageNo = 1;
    /**
     * The latest page received, or null while a request is pending; onComplete reads it to spot an
     * empty first page.
     */
    private List<NewsBean> loadedNews;
    /**
     * The list handed to the adapter. It is changed in place, so each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<NewsBean> newsList = new ArrayList<>();
    @BindView(R.id.layout)
    FrameLayout flLayout;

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
        setupToolbarWithTitleView(toolbar, tvTitle, true, "健康资讯");
    }

    @Override
    protected void initView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2, R.color.divider));

        // Retry goes through initData, so it reloads page 1 as an initial load and re-enables
        // load-more.
        stateView.setOnRetryClickListener(this::initData);
        adapter = new NewsAdapter(newsList);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // 200 is used as request code here and as result code below
            openActivity(NewsInfoActivity.class, "id", newsList.get(position).getId(), 200);
        });
    }

    @Override
    protected void initData() {
        pageNo = 1;
        // Re-enables load-more so that a reload after a short page can page again.
        smartRefreshLayout.setEnableLoadmore(true);
        loadNews(pageNo, 0);
    }

    // type: 0 = initial load, 1 = refresh, 2 = load more
    private void loadNews(int page, int type) {
        // Cleared so that onComplete does not act on a page from an earlier request.
        loadedNews = null;
        stateView.showLoading();
        RetrofitManager.getInstance()
                .getApi().getNewsList(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object recordBaseBean) {
                        // The raw Observer receives Object, so the response is cast here; a
                        // response of another type would throw ClassCastException.
                        handleResult((BaseBean<List<NewsBean>>) recordBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After onError, onComplete is not called, so the retry view stays up and
                        // newsList keeps its earlier items.
                        stateView.showRetry();
                        Logger.error("TAG", "loadData----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // An empty first page keeps the empty view set in handleResult.
                        if (type == 0 && loadedNews != null && loadedNews.size() == 0) {
                            return;
                        }
                        // This also runs when success() is false: handleResult then changes
                        // nothing and loadedNews stays null, so the earlier list is shown again.
                        stateView.showContent();
                    }

                    public void handleResult(BaseBean<List<NewsBean>> bean) {
                        if (bean.success()) {
                            // Every successful load sets this activity's result to 200 for
                            // whichever screen started it.
                            setResult(200);
                            loadedNews = bean.getData();
                            switch (type) {
                                case 0:
                                    // Example: 0 items shows the empty view, and the list is still
                                    // cleared below; 10 items disables load-more; 16 keeps it
                                    // enabled.
                                    if (loadedNews.size() == 0) {
                                        stateView.showEmpty();
                                    } else if (loadedNews.size() < 16) {
                                        // fewer than a full page of 16: no more to load
                                        smartRefreshLayout.setEnableLoadmore(false);
                                    }
                                    newsList.clear();
                                    newsList.addAll(loadedNews);
                                    adapter.notifyDataSetChanged();
                                    break;
                                case 1:
                                    // Refresh replaces the contents but leaves the load-more state
                                    // alone; onRefresh re-enables load-more itself.
                                    if (newsList.size() > 0) {
                                        newsList.clear();
                                    }
                                    newsList.addAll(loadedNews);
                                    adapter.notifyDataSetChanged();
                                    break;
                                case 2:
                                    // Example: if page 4 returns 3 items, the end-of-list toast
                                    // shows, load-more turns off, and the 3 items are still
                                    // appended.
                                    if (loadedNews.size() < 16) {
                                        showToast("已经到底了");
                                        smartRefreshLayout.setEnableLoadmore(false);
                                    }
                                    newsList.addAll(loadedNews);
                                    adapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    protected View getStateViewTarget() {
        return flLayout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshHeader) {
        pageNo = 1;
        loadNews(pageNo, 1);
        // finishRefresh closes the header as soon as the request is issued; the loading view
        // covers the wait.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshHeader) {
        // Incremented before the request, so the first load-more after an initial load asks for
        // page 2.
        pageNo++;
        loadNews(pageNo, 2);
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the screen opened with request code 200 that also reports result 200
        // triggers a full reload from page 1.
        if (requestCode == 200 && resultCode == 200) {
            initData();
        }
    }
}
