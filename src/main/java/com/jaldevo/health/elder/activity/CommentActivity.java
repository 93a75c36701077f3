/*
 * Fetches one doctor's comments page by page on an IO thread and shows them on the main thread in
 * a RecyclerView, with pull-to-refresh and load more driven by the SmartRefreshLayout. initView
 * reads the doctor id, builds the adapter over commentList, and wires the refresh and retry
 * callbacks. initData, onRefresh and onLoadmore all call loadComments, passing a mode number that
 * decides whether a page replaces the list or is appended to it. pageIndex is the shared page
 * cursor: initData and onRefresh reset it to 1, and onLoadmore advances it before each request.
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

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.CommentAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.CommentBean;
import com.jaldevo.library.utils.Logger;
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
 * Lists the comments for one doctor, one page at a time. The activity registers itself on the
 * refresh layout through both OnLoadmoreListener and OnRefreshListener.
 */
public class CommentActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {
    @BindString(R.string.title_comment)
    String strTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.layout)
    FrameLayout flLayout;
    /**
     * pageIndex is the page number of the latest request; doctorId is read from the "doctor_id"
     * extra in initView and sent with every request.
     */
    private int pageIndex = 1, doctorId;
    private CommentAdapter adapter;
    /**
     * Holds only the page from the most recent successful response; it is copied into commentList
     * and not read after that.
     */
    private List<CommentBean> comments;
    /**
     * Created once and passed to the adapter in initView; every load changes it through clear and
     * addAll and then calls notifyDataSetChanged, so it is never reassigned.
     */
    private ArrayList<CommentBean> commentList = new ArrayList<>();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar under the status bar, hides the navigation bar and switches the status
        // bar to dark icons.
        immersionBar.titleBar(toolbar).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true, 0.2f).init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, "问诊服务评论");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartrefreshview;
    }

    @Override
    protected void initView() {
        doctorId = getIntExtra2("doctor_id");
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(
                new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2,
                        R.color.divider));
        adapter = new CommentAdapter(commentList);
        recyclerview.setAdapter(adapter);
        // Retry on the error view reruns initData, so after any failure the list starts again at
        // page 1 in first-load mode.
        stateView.setOnRetryClickListener(this::initData);
    }

    @Override
    protected void initData() {
        pageIndex = 1;
        // Mode 0 is the only path that can show the empty message.
        loadComments(pageIndex, doctorId, 0);
    }

    // result: 0 = first load, 1 = refresh, 2 = load more
    private void loadComments(int pageIndex, int doctorId, int result) {
        // Refresh and load more also put the state view into its loading state first; a successful
        // response then switches it to content and a failed one to the error view.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().getDoctorComments(doctorId, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Object o) {
                        // The Observer is raw, so each item is cast here to a BaseBean that wraps
                        // a list of CommentBean.
                        handleComments((BaseBean<List<CommentBean>>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure in any mode replaces the list area with the
                        // error view; the message is only logged.
                        stateView.showError();
                        Logger.log("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleComments(BaseBean<List<CommentBean>> info) {
                        if (info.success()) {
                            stateView.showContent();
                            comments = info.getData();
                            switch (result) {
                                case 0:
                                    // An empty first page shows the empty message, and the addAll
                                    // below adds nothing. From 1 to 15 items turns load more off;
                                    // exactly 16 items does not.
                                    if (comments.size() == 0)
                                        stateView.showEmpty("暂无评论！");
                                    else if (comments.size() < 16)
                                        smartRefreshLayout.setEnableLoadmore(false);
                                    commentList.clear();
                                    commentList.addAll(comments);
                                    adapter.notifyDataSetChanged();
                                    break;
                                // Refresh replaces the whole list with page 1 and does no empty
                                // check, so an empty refresh leaves an empty list instead of the
                                // empty message; onRefresh has already turned load more back on.
                                case 1:
                                    commentList.clear();
                                    commentList.addAll(comments);
                                    adapter.notifyDataSetChanged();
                                    break;
                                // Load more appends instead of replacing. Example: pages 1 and 2
                                // return 16 items each and page 3 returns 5, so the list grows to
                                // 16, 32 and then 37, and only page 3 shows the toast and turns
                                // load more off.
                                case 2:
                                    if (comments.size() < 16) {
                                        showToast("已经到底了");
                                        smartRefreshLayout.setEnableLoadmore(false);
                                    }
                                    commentList.addAll(comments);
                                    adapter.notifyDataSetChanged();
                                    break;
                            }
                        } else {
                            // A response with success false shows the error view and leaves
                            // commentList as it was.
                            stateView.showError();
                        }
                    }
                });
    }

    @Override
    protected View getStateViewTarget() {
        // The loading, empty and error views cover this FrameLayout and not the whole screen.
        return flLayout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshHeader) {
        // Setting this to 1 makes the next load more ask for page 2. finishRefresh() and setEnableLoadmore(true) run as soon
        // as the request starts, not when its result arrives.
        pageIndex = 1;
        loadComments(pageIndex, doctorId, 1);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshHeader) {
        // The page number goes up before the request is made. After initData or a refresh it is 1,
        // so the first load more asks for page 2.
        ++pageIndex;
        loadComments(pageIndex, doctorId, 2);
        // Like finishRefresh in onRefresh, this ends the footer animation straight away rather
        // than when page data arrives.
        smartRefreshLayout.finishLoadmore();
    }
}
