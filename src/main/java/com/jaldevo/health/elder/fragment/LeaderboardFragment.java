/*
 * Shows a paged leaderboard for one category, with the current member's own rank in a top area and
 * the ranked members in a RecyclerView that supports pull-to-refresh and load-more. The category
 * arrives through newInstance and the arguments bundle. initView wires up the list, the listeners
 * and the retry action, and initData starts the first page load once the lazy-load flags allow it.
 * loadData fetches one page on an IO thread and handles it on the main thread. There
 * handleResponse fills the rank views and merges the page into listItems according to the load
 * type. The page number, listItems and isLazyLoadEnabled are state shared by these paths.
 */
package com.jaldevo.health.elder.fragment;

import android.os.Bundle;
import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.ResourceIds;
import com.jaldevo.health.elder.adapter.LeaderboardAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.library.utils.ImageLoader;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.fragment.LazyFragment;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
public class LeaderboardFragment extends LazyFragment implements OnLoadmoreListener, OnRefreshListener {

    /*@formatter:off*/
    @BindView(R.id.recyclerview)    RecyclerView recyclerview;      //Recyclerview
    @BindView(R.id.smartrefresh)    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_top_title)    TextView tvTopTitle;
    @BindView(R.id.iv_medal)        ImageView ivMedal;
    @BindView(R.id.tv_ranking)      TextView tvRanking;
    @BindView(R.id.iv_header)       ImageView ivHeader;
    @BindView(R.id.tv_member_name)  TextView tvMemberName;
    @BindView(R.id.tv_member_point) TextView tvMemberPoint;

    /**
     * This container is what the state view covers when it shows loading, retry or empty states;
     * getStateTargetView returns it.
     */
    @BindView(R.id.fl_content)      FrameLayout frameLayout;
    /*@formatter:on*/

    private int page = 1;                           //逐页加载页码
    /**
     * Read from the application in initView and sent with every leaderboard request.
     */
    private int userId;                             //用户ID
    private String category;                        //排行榜类型
    /**
     * members holds only the most recent page, while listItems is the accumulated list. The
     * adapter is given this same listItems instance, so it must be changed in place, never
     * reassigned.
     */
    private List<MemberBean> members;               // Model数据集合
    private List<MemberBean> listItems = new ArrayList<>(); // Item数据集合

    private MemberBean member;                      //会员
    private LeaderboardAdapter adapter;             //Adapter

    public static LeaderboardFragment newInstance(String category) {
        LeaderboardFragment fragment = new LeaderboardFragment();
        // The category is set directly and also stored in the arguments. A fragment rebuilt
        // through its no-argument constructor only gets it back from the arguments, which initView
        // reads.
        fragment.category = category;
        Bundle args = new Bundle();
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leaderboard;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // The current field is passed as the default, so a bundle without the key leaves
            // category unchanged.
            category = getArguments().getString("category", category);
        }
        userId = MyApplication.getInstance().getMemberId();
        // This sets the title in the fragment's own layout; the list header below has a separate
        // title view of its own.
        tvTopTitle.setText("我的排名");
        //smartRefreshLayout
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        //RecyclerView
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, 2, R.color.divider));

        // initData only loads while isLazyLoadEnabled is true, so the retry action sets the flag
        // before calling it.
        stateView.setOnRetryClickListener(() -> {
            isLazyLoadEnabled = true;
            initData();
        });

        //recyclerView添加头布局，当前排名
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_leaderboard_top, recyclerview, false);
        // This local deliberately shadows the field: it is the title inside the inflated header
        // row, not the one bound from the fragment layout.
        TextView tvTopTitle = (TextView) headerView.findViewById(R.id.tv_top_title);
        tvTopTitle.setText("当前排名");

        adapter = new LeaderboardAdapter(listItems);
        // The header is added before the adapter is attached, so it is present from the first
        // layout pass.
        adapter.addHeaderView(headerView);
        recyclerview.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // A load needs the view to be built, the fragment to be visible and lazy loading to still
        // be enabled; a successful first load turns that last flag off.
        if (isViewInitialized && isVisibleToUser && isLazyLoadEnabled) {
            // page is reset so that a retry after some load-more calls starts again from the first
            // page.
            page = 1;
            // The literal 0 is TYPE_INIT, which takes the initial-load branch in handleResponse.
            loadData(userId, category, page, 0);
            Log.i("TAG", "类型: " + category);
        }
    }

    /**
     * 加载数据
     * TYPE_INIT:初始化加载 TYPE_REFRESH_DOWN：下拉刷新 TYPE_REFRESH_UP：加载更多
     */
    private static final int TYPE_INIT = 0x00;
    private static final int TYPE_REFRESH_DOWN = 0x01;
    private static final int TYPE_REFRESH_UP = 0x02;

    /**
     * The page parameter shadows the field; callers pass the field after updating it.
     */
    private void loadData(int userId, String category, int page, int loadType) {
        // The loading view shown here is hidden in onError or in onComplete.
        showLoading();
        RetrofitManager.getInstance()
                .getApi()
                .getLeaderboard(userId, page, category)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    // Nothing is stored here; bindToLifecycle above ends the subscription with the
                    // fragment's lifecycle.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // The raw BaseBean is passed to a method typed for BaseBean<BaseDataBean>,
                        // which is why that method carries the unchecked suppression.
                        handleResponse(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // showRetry puts the retry view over the content, and its click runs the
                        // listener set in initView.
                        stateView.showRetry();
                        hideLoading();
                        Logger.e("TAG", "loadData----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResponse(BaseBean<BaseDataBean> bean) {
                        // When the response is not successful, neither the rank views nor the list
                        // change; onComplete still hides the loading view.
                        if (bean.success()) {
                            stateView.showContent();
                            member = bean.getData().getMember();
                            // Ranks 1 to 3 show a medal, and higher ranks show a number. The medal
                            // index is the rank minus 1, so rank 1 uses MEDAL_ICONS[0] and rank 3
                            // uses [2], while rank 7 shows the text "7.". This branch expects a
                            // rank of at least 1.
                            if (member.getRanking() > 3) {
                                ivMedal.setVisibility(View.GONE);
                                tvRanking.setVisibility(View.VISIBLE);
                                tvRanking.setText(member.getRanking() + ".");
                            } else {
                                ivMedal.setVisibility(View.VISIBLE);
                                tvRanking.setVisibility(View.GONE);
                                ivMedal.setImageResource(ResourceIds.MEDAL_ICONS[member.getRanking() - 1]);
                            }
                            tvMemberName.setText(member.getName());
                            tvMemberPoint.setText(member.getPoint() + "积分");
                            // A gender of 1 picks the women's placeholder avatar; any other value
                            // picks the men's.
                            ImageLoader.loadImage(activity, ivHeader, member.getAvatarUrl(),
                                    member.getGender() == 1 ? R.drawable.icon_header_women : R.drawable.icon_header_man);

                            members = bean.getData().getMembers();
                            switch (loadType) {
                                case TYPE_INIT:
                                    // Clearing the flag stops later visibility changes from
                                    // reloading page 1 through initData.
                                    isLazyLoadEnabled = false;
                                    listItems.clear();
                                    listItems.addAll(members);
                                    // 16 is used as the page size. An empty first page shows the
                                    // empty state. A short page such as 10 members means there is
                                    // nothing more to load, so load-more is turned off.
                                    if (members.size() == 0) {
                                        stateView.showEmpty();
                                    } else if (members.size() < 16) {
                                        refreshLayout.setEnableLoadmore(false);
                                    }
                                    adapter.notifyDataSetChanged();
                                    break;
                                // A refresh replaces the whole list; onRefresh itself turns
                                // load-more back on.
                                case TYPE_REFRESH_DOWN:
                                    listItems.clear();
                                    listItems.addAll(members);
                                    adapter.notifyDataSetChanged();
                                    break;
                                // A page that fills all 16 rows leaves load-more on. If the next
                                // request then returns 0 members, that count is below 16, so the
                                // toast appears and load-more turns off.
                                case TYPE_REFRESH_UP:
                                    if (members.size() < 16) {
                                        showToast("已经到底了");
                                        refreshLayout.setEnableLoadmore(false);
                                    }
                                    listItems.addAll(members);
                                    adapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    }
                });
    }


    /**
     * 返回被StateView覆盖的内容控件
     */
    @Override
    protected View getStateTargetView() {
        return frameLayout;
    }

    /**
     * 加载更多
     *
     * @param layout
     */
    @Override
    public void onLoadmore(RefreshLayout layout) {
        // The page is advanced before the request is made, so the next call asks for the following
        // page.
        page++;
        loadData(userId, category, page, TYPE_REFRESH_UP);
        // The footer animation ends right away rather than when the response arrives; progress is
        // shown by showLoading until then.
        layout.finishLoadmore();
    }

    /**
     * 下拉刷新
     *
     * @param layout
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        // A refresh always restarts from page 1. It turns load-more back on because an earlier
        // short page may have disabled it.
        page = 1;
        loadData(userId, category, page, TYPE_REFRESH_DOWN);
        layout.finishRefresh();
        layout.setEnableLoadmore(true);
    }

}
