/*
 * Shows the signed-in member's messages in a list with pull-to-refresh and paged load-more, and
 * opens a detail screen chosen by the tapped message's category. initData, onRefresh and
 * onLoadmore all call loadMessages with type 0, 1 or 2. The response is handled on the main thread
 * by handleResult, which replaces or appends to messageList and then notifies the adapter. pageNo
 * is the shared page cursor: initData and onRefresh reset it to 1, and onLoadmore increments it.
 * Load-more is switched off once a page returns fewer than 16 items, and onRefresh switches it
 * back on.
 */
package com.jaldevo.health.elder.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.MessageAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.MessageBean;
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

public class MessageActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    @BindString(R.string.title_message)
    String strTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout)
    FrameLayout flLayout;

    /**
     * Read once in initView from the application and reused by every load, including retry,
     * refresh and load-more.
     */
    private int memberId;
    /**
     * Holds the page from the most recent successful response until handleResult copies it into
     * messageList.
     */
    private List<MessageBean> loadedMessages;
    /**
     * The list handed to the adapter. handleResult changes it in place, so each change is followed
     * by notifyDataSetChanged.
     */
    private ArrayList<MessageBean> messageList = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * Page number sent with the latest request, starting from 1.
     */
    private int pageNo = 1;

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
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected void initView() {

        // Clears every notification posted through JPush whenever the view is set up.
        JPushInterface.clearAllNotifications(getApplicationContext());

        memberId = MyApplication.getInstance().getMemberId();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2, R.color.divider));

        // Retry goes through initData, so it always reloads page 1 as an initial load (type 0).
        stateView.setOnRetryClickListener(this::initData);

        adapter = new MessageAdapter(messageList);

        recyclerview.setAdapter(adapter);

        // Routing by category: 1 opens ReportDetailsActivity; 2 opens TaskActivity; 3 opens
        // FamilyInfoActivity only when subCategory is 1; 6 opens HealthRemindDetailsActivity. Any
        // other combination opens nothing. getJumpId supplies the id each target receives.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MessageBean bean = messageList.get(position);
            Logger.debug("TAG", "initView: " + bean.toString());
            Bundle bundle = new Bundle();
            if (bean.getCategory() == 1) {
                bundle.putInt("id", messageList.get(position).getJumpId());
                // subCategory 0, 1 and 2 map to category 1, 2 and 3 in the bundle; for example,
                // subCategory 2 sends category 3. Any other subCategory leaves "category" out of
                // the bundle.
                if (bean.getSubCategory() == 0) {
                    bundle.putInt("category", 1);
                } else if (bean.getSubCategory() == 1) {
                    bundle.putInt("category", 2);
                } else if (bean.getSubCategory() == 2) {
                    bundle.putInt("category", 3);
                }
                openActivity(ReportDetailsActivity.class, bundle, false);
            } else if (bean.getCategory() == 2) {
                openActivity(TaskActivity.class, false);
            } else if (bean.getCategory() == 3 && bean.getSubCategory() == 1) {
                openActivity(FamilyInfoActivity.class, "family_id", bean.getJumpId(), false);
            } else if (bean.getCategory() == 6) {
                openActivity(HealthRemindDetailsActivity.class, "id", messageList.get(position).getJumpId(), false);
            } else if (bean.getCategory() == 8) {

            }
        });
    }

    @Override
    protected void initData() {
        pageNo = 1;
        // Type 0 lets handleResult show the empty view and set the load-more state from this first
        // page.
        loadMessages(memberId, pageNo, 0);
    }

    // type: 0 = initial load, 1 = refresh, 2 = load more
    private void loadMessages(int memberId, int page, int type) {
        // The loading view is shown for every load, including refresh and load-more, until
        // handleResult or onError replaces it.
        stateView.showLoading();
        // The request runs on the IO scheduler and its result comes back on the main thread, so
        // handleResult can touch views. bindToLifecycle ties the subscription to the activity's
        // lifecycle.
        RetrofitManager.getInstance().getApi().getMessageList(memberId, page).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object recordBaseBean) {
                // The raw Observer receives Object, so the response is cast here; a response of
                // another type would throw ClassCastException.
                handleResult((BaseBean<List<MessageBean>>) recordBaseBean);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request leaves messageList as it was and shows the retry view, whose
                // action reloads page 1.
                MessageActivity.this.stateView.showRetry();
                Logger.error("TAG", "onError----" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(BaseBean<List<MessageBean>> bean) {
                // When success() is false, the list is left unchanged and the retry view shows.
                if (bean.success()) {
                    stateView.showContent();
                    loadedMessages = bean.getData();
                    switch (type) {
                        case 0:
                            // Type 0 replaces what messageList holds, as a retry loads page 1 again.
                            messageList.clear();
                            messageList.addAll(loadedMessages);
                            adapter.notifyDataSetChanged();
                            // Example: 0 items shows the empty view with its own text and icon; 10
                            // items disables load-more; exactly 16 leaves load-more enabled.
                            if (loadedMessages.size() == 0) {
                                stateView.showEmpty("还没有消息！", R.drawable.icon_message_empty);
                            } else if (loadedMessages.size() < 16) {
                                // fewer than a full page of 16: no more to load
                                refreshLayout.setEnableLoadmore(false);
                            }
                            break;
                        case 1:
                            // Refresh replaces the contents but leaves the load-more state and
                            // empty view alone; onRefresh re-enables load-more itself.
                            if (messageList.size() > 0) {
                                messageList.clear();
                            }
                            messageList.addAll(loadedMessages);
                            adapter.notifyDataSetChanged();
                            break;
                        case 2:
                            // Example: if page 3 returns 5 items, the end-of-list toast shows,
                            // load-more turns off, and the 5 items are still appended.
                            if (loadedMessages.size() < 16) {
                                showToast("已经到底了");
                                refreshLayout.setEnableLoadmore(false);
                            }
                            messageList.addAll(loadedMessages);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                } else {
                    stateView.showRetry();
                }
            }
        });
    }

    @Override
    protected View getStateViewTarget() {
        // The state view's loading, empty and retry displays are placed over flLayout.
        return flLayout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshHeader) {
        pageNo = 1;
        loadMessages(memberId, pageNo, 1);
        // finishRefresh runs as soon as the request is issued, not when it returns; the state
        // view's loading display covers the wait.
        refreshLayout.finishRefresh();
        // Re-enables load-more that a short page may have turned off.
        refreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshHeader) {
        // Incremented before the request, so the first load-more after an initial load asks for
        // page 2.
        pageNo++;
        loadMessages(memberId, pageNo, 2);
        refreshLayout.finishLoadmore();
    }
}
