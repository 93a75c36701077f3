/*
 * sourceFlag from the intent selects whose records are shown: 1 is the current member, and only
 * then can long press start selection, while 16 takes a family member id from the intent.
 * loadRecords fetches one page, and its mode decides how that page enters records: 0 replaces it
 * and clears the selection, 1 replaces it, and 2 appends it. Edit mode turns off refresh and
 * loading more, makes the menu item select all, and shows the bottom delete bar. A cancelled
 * delete, a successful delete or Back ends edit mode.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.CaseHistoryAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.CaseHistoryBean;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.utils.AnimationUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.widget.NormalDialog;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of case records for one person, with pull refresh, load more and a multi-select
 * delete mode. onLoadmore loads the next page and onRefresh reloads from page 1.
 */
public class MedicalArchivalActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindString(R.string.title_activity_medical_archival)
    String strTitle;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    /**
     * The adapter's backing list; it is changed in place so that the adapter sees each change.
     */
    private List<CaseHistoryBean> records = new ArrayList<>();
    /**
     * Starts at 1, is reset to 1 by initData and onRefresh, and is raised by one before each
     * load-more request.
     */
    private int pageIndex = 1;
    private CaseHistoryAdapter adapter;
    private MenuItem menuItem;
    private int personId;
    private boolean editMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartrefreshview;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    private int sourceFlag;

    @Override
    protected void initView() {
        // Any flag other than 1 or 16 leaves personId at 0.
        sourceFlag = getIntExtra2("flag");
        if (sourceFlag == 1) {
            personId = MyApplication.getInstance().getMemberId();
        } else if (sourceFlag == 16) {
            personId = getIntExtra2("family_id");
        }

        refreshLayout.setOnRefreshListener(this); //刷新
        refreshLayout.setOnLoadmoreListener(this); //加载更多
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(
                context, 1, 2, R.color.divider));

        adapter = new CaseHistoryAdapter(records);
        recyclerview.setAdapter(adapter);
        initSwipeBack();
    }

    private void initSwipeBack() {
        // The retry button reloads from page 1.
        stateView.setOnRetryClickListener(this::initData);
        // Outside edit mode, a tap opens the record's images starting at index 0; in edit mode, it
        // toggles that record's id in the selection.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (!editMode) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                bundle.putSerializable("images", (Serializable) records.get(position).getImages());
                openActivity(PhotoViewActivity.class, bundle, false);
            } else {
                adapter.toggleSelection(records.get(position).getId());
            }
        });
        if (sourceFlag == 1) {
            // Only registered when the records are the member's own. The first long press enters
            // edit mode and selects the pressed record, and later long presses toggle like taps.
            // Returning true consumes the press.
            adapter.setOnItemLongClickListener((adapter12, view, position) -> {
                if (editMode) {
                    adapter.toggleSelection(records.get(position).getId());
                } else {
                    editMode = true;
                    refreshLayout.setEnableLoadmore(false);
                    refreshLayout.setEnableRefresh(false);
                    // menuItem is set in onCreateOptionsMenu, which must have run before this is
                    // reached.
                    menuItem.setTitle(R.string.check_all);
                    AnimationUtils.slideInFromBottom(layoutBottom);
                    adapter.startSelection(records.get(position).getId());
                }
                return true;
            });
        }
        adapter.setOnItemChildClickListener((adapter13, view, position) -> {
            showToast("编辑");
        });
    }

    @Override
    protected void initData() {
        // Mode 0 is the full reload, used on first load, on retry and after a delete or a create.
        pageIndex = 1;
        loadRecords(personId, pageIndex, 0);
    }

    private List<CaseHistoryBean> pageData;

    private void loadRecords(final int personId, final int pageIndex, final int mode) {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .getCaseHistory(personId, pageIndex)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error and an unsuccessful reply both end in the retry view.
                        stateView.showRetry();
                        Logger.info("TAG", "loadData----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleResponse(BaseBean<List<CaseHistoryBean>> bean) {
                        if (bean.success()) {
                            stateView.showContent();
                            pageData = bean.getData();
                            switch (mode) {
                                // A page of 16 or more keeps load more on, and a page of, say, 15
                                // turns it off. An empty page shows the empty view instead of the
                                // content, and leaves the load-more setting unchanged.
                                case 0:
                                    if (pageData.size() == 0) {
                                        stateView.showEmpty("没有病历档案", R.drawable.icon_empty_case);
                                    } else {
                                        refreshLayout.setEnableLoadmore(pageData.size() >= 16);
                                    }
                                    records.clear();
                                    records.addAll(pageData);
                                    adapter.clearSelection();
                                    break;
                                // The refresh path replaces the list without clearing the
                                // selection; refresh is turned off during edit mode.
                                case 1:
                                    if (records.size() > 0) {
                                        records.clear();
                                    }
                                    records.addAll(pageData);
                                    adapter.notifyDataSetChanged();
                                    break;
                                case 2:
                                    // A short page, for example 10 items, shows an end-of-list
                                    // toast and turns off load more, but it is still appended.
                                    if (pageData.size() < 16) {
                                        showToast("已经到底了");
                                        refreshLayout.setEnableLoadmore(false);
                                    }
                                    records.addAll(pageData);
                                    adapter.notifyDataSetChanged();
                                    break;
                            }
                        } else {
                            stateView.showRetry();
                        }
                    }
                });
    }

    @OnClick({
            R.id.layout_delete
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_delete:
                // Nothing is selected, so no dialog is shown.
                if (StringUtils.isEmpty(adapter.getSelectedIds())) {
                    showToast("请选择要删除的病历！");
                } else {
                    new NormalDialog(activity).create()
                            .setTitle("温馨提示")
                            .setMessage("您确定要删除选中的病历吗？")
                            .setCancelButton("取消", view12 -> {
                                // Cancel ends edit mode, clears the selection and turns paging
                                // back on. Confirm sends the ids selected at that moment and stays
                                // in edit mode until the reply.
                                editMode = false;
                                refreshLayout.setEnableLoadmore(true);
                                refreshLayout.setEnableRefresh(true);
                                AnimationUtils.slideOutBottom(layoutBottom);
                                menuItem.setTitle(R.string.right_add);
                                adapter.clearSelection();
                            }).setConfirmButton("确定", view1 -> deleteRecords(personId, adapter.getSelectedIds()))
                            .show();
                }
                break;
        }
    }

    private void deleteRecords(int personId, List<Integer> ids) {
        // The ids are joined into one string and sent with personId.
        String id = StringUtils.join(ids);
        Logger.debug("TAG", "==-=-=-=-==========" + id);
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .deleteCaseHistory(personId, id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info("TAG", "onError ----" + e.getMessage());
                        stateView.hideLoading();
                        showToast("删除失败");
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }

                    private void handleResponse(BaseBean bean) {
                        // The server's message is shown whether or not the delete succeeded. Only
                        // on success does the screen leave edit mode and reload page 1, and
                        // initData's mode 0 then clears the selection.
                        showToast(bean.getMessage());
                        if (bean.success()) {
                            editMode = false;
                            AnimationUtils.slideOutBottom(layoutBottom);
                            menuItem.setTitle(R.string.right_add);
                            refreshLayout.setEnableLoadmore(true);
                            refreshLayout.setEnableRefresh(true);
                            initData();
                        }
                    }
                });
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept in a field because its title switches between add and select all as edit mode
        // changes.
        menuItem = menu.findItem(R.id.action_text);
        menuItem.setVisible(true);
        menuItem.setTitle(R.string.right_add);
        menuItem.setOnMenuItemClickListener(item -> {
            if (editMode) {
                // In edit mode the same item selects every loaded record.
                adapter.selectAll(records);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", sourceFlag);
                bundle.putInt("family_id", personId);
                // Request code 200; onActivityResult reloads only when both the request code and
                // the result code are 200.
                openActivity(CreateMedicalArchivalActivity.class, bundle, 200);
            }
            return false;
        });
        return true;
    }

// ---------------------- 智能刷新布局 -----------------------

    @Override
    public void onLoadmore(RefreshLayout refreshView) {
        // 向上滑动
        pageIndex++;
        // Mode 2 appends the next page. finishLoadmore runs right away, before the reply arrives.
        loadRecords(personId, pageIndex, 2);
        refreshView.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshView) {
        // 向下滑动
        pageIndex = 1;
        // Mode 1 replaces the list with page 1. Load more is turned back on at once, because a
        // short earlier page may have turned it off.
        loadRecords(personId, pageIndex, 1);
        refreshView.finishRefresh();
        refreshView.setEnableLoadmore(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == 200) {
            initData();
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back only leaves edit mode; a Back outside edit mode closes the screen.
        if (editMode) {
            editMode = false;
            AnimationUtils.slideOutBottom(layoutBottom);
            menuItem.setTitle(R.string.right_add);
            adapter.clearSelection();
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.setEnableRefresh(true);
        } else {
            super.onBackPressed();
        }
    }
}
