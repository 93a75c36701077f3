/*
 * Shows a paged list of medicine entries for one family member and lets the user delete several of
 * them at once. initView picks the id from the flag extra and wires the list. initData,
 * pull-to-refresh and load-more all go through loadMedicines, whose mode decides whether a
 * response replaces or extends the medicines list. A long press, offered only when flag is 1,
 * enters selection mode: pulls are switched off, the bottom delete bar slides in and the menu item
 * becomes select-all. Back, the dialog's cancel button or a successful delete leave that mode
 * again.
 */
package com.jaldevo.health.elder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.jaldevo.health.elder.adapter.HealthCheatAdapter;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.MedicineBean;
import com.jaldevo.health.elder.api.RetrofitManager;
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HealthCheatActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {


    /**
     * Next page to request: initData and onRefresh reset it to 1, and onLoadmore advances it
     * before each load-more request.
     */
    private int page = 1;
    /**
     * 当前显示的药品列表
     */
    private List<MedicineBean> medicines = new ArrayList<>();
    private List<MedicineBean> fetchedList;
    /**
     * Built over the medicines list, which the activity clears and refills in place rather than
     * replacing.
     */
    private HealthCheatAdapter adapter;

    /**
     * 1 表示使用当前成员 id，16 表示使用传入的 family_id
     */
    private int flag;
    /**
     * Id sent with every list and delete request and handed to the create screen; it stays 0 when
     * flag is neither 1 nor 16.
     */
    private int familyId;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.layout)
    FrameLayout flContent;
    @BindString(R.string.title_health_cheat)
    String title;

    /**
     * Right-hand toolbar action set in onCreateOptionsMenu; the selection-mode code renames it and
     * assumes it has already been assigned.
     */
    private MenuItem menuItem;

    /**
     * 删除药品的选择模式
     */
    private boolean selectMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartrefreshview;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar
                .titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected void initView() {
        flag = getIntExtra2("flag");
        // Any flag other than 1 or 0x10 leaves familyId at its default of 0.
        if (flag == 1) {
            familyId = MyApplication.getInstance().getMemberId();
        } else if (flag == 0x10) {
            familyId = getIntExtra2("family_id");
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewDivider(this, OrientationHelper.VERTICAL, 20, R.color.window_background));
        adapter = new HealthCheatAdapter(medicines, this);
        recyclerview.setAdapter(adapter);

        // 监听事件
        initListeners();

    }

    @Override
    protected void initData() {
        // Shows the full-screen loading state and restarts from page 1 in mode 0; retry, a
        // successful delete and a return from the create screen all come back here.
        stateView.showLoading();
        page = 1;
        loadMedicines(familyId, page, 0);
    }

    public void initListeners() {
        stateView.setOnRetryClickListener(this::initData);

        // 设置item点击事件,跳转到药品详情页面
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Outside selection mode a tap opens the detail screen for that medicine's id; inside
            // it, the tap toggles that id's selection.
            if (!selectMode) {
                openActivity(MedicationInfoActivity.class, "id", medicines.get(position).getId(), false);
            } else {
                this.adapter.toggleSelection(medicines.get(position).getId());
            }
        });

        // 设置长按删除事件
        if (flag == 1) {
            adapter.setOnItemLongClickListener((adapter, view, position) -> {
                if (selectMode) {
                    this.adapter.toggleSelection(medicines.get(position).getId());
                } else {
                    // Entering selection mode turns off refresh and load-more so no reload
                    // replaces the rows while choosing, slides up the delete bar, switches the
                    // menu to select-all and selects the pressed row first.
                    selectMode = true;
                    // 禁用刷新和加载更多功能
                    refreshLayout.setEnableLoadmore(false);
                    refreshLayout.setEnableRefresh(false);

                    menuItem.setTitle(R.string.check_all);
                    AnimationUtils.slideInFromBottom(layoutBottom);

                    this.adapter.selectItem(medicines.get(position).getId());
                }
                return true;
            });
        }
    }

    @OnClick({R.id.layout_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_delete:
                if (StringUtils.isEmpty(adapter.getSelectedIds())) {
                    showToast("请选择要删除的药品！");
                } else {
                    // Only shown when at least one id is selected; confirming passes the ids
                    // selected at that moment to deleteMedicines.
                    new NormalDialog(activity).create()
                            .setTitle("温馨提示")
                            .setMessage("您确定要删除选中的药品吗？")
                            .setCancelButton(v -> {
                                selectMode = false;
                                AnimationUtils.slideOutBottom(layoutBottom);
                                menuItem.setTitle(R.string.right_add);
                                adapter.clearSelection();
                                refreshLayout.setEnableLoadmore(true);
                                refreshLayout.setEnableRefresh(true);
                            })
                            .setConfirmButton(v -> deleteMedicines(familyId, adapter.getSelectedIds()))
                            .show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取药品列表
     *
     * @param memberId 家庭成员id
     * @param page     页数
     * @param mode     0表示首次加载，1表示刷新adapter中的数据，2表示加载更多
     */
    private void loadMedicines(int memberId, int page, int mode) {
        // The request runs on the io scheduler and results arrive on the main thread, where every
        // callback touches views; bindToLifecycle ties the subscription to this activity's
        // lifecycle.
        RetrofitManager.getInstance()
                .getApi()
                .getMedicineList(memberId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<List<MedicineBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<List<MedicineBean>> bean) {
                        handleResponse(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure replaces the content with the retry view, even for refresh
                        // or load-more. Retry calls initData, which reloads the first page in
                        // mode 0.
                        stateView.showRetry();
                        Logger.error("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResponse(BaseBean<List<MedicineBean>> bean) {
                        // A response that fails its success check shows the retry view, just like
                        // a network error.
                        if (bean.success()) {
                            stateView.showContent();
                            fetchedList = bean.getData();
                            switch (mode) {
                                // First load: an empty batch shows the empty state over the
                                // content shown above, and a batch shorter than 16 turns load-more
                                // off, e.g. 10 items leave load-more disabled with those 10 in
                                // medicines; either way the list is replaced and any selection
                                // cleared.
                                case 0:
                                    if (fetchedList.size() == 0) {
                                        stateView.showEmpty("还没有添加过健康备忘哟！", R.drawable.icon_empty_drugs);
                                    } else if (fetchedList.size() < 8 * 2) {
                                        // 不足一页时关闭加载更多
                                        refreshLayout.setEnableLoadmore(false);
                                    }
                                    medicines.clear();
                                    medicines.addAll(fetchedList);
                                    adapter.clearSelection();
                                    break;
                                // Refresh replaces the rows with page 1; unlike mode 0, a short
                                // batch here does not turn load-more off, and onRefresh has just
                                // re-enabled it.
                                case 1:
                                    medicines.clear();
                                    medicines.addAll(fetchedList);
                                    adapter.notifyDataSetChanged();
                                    break;
                                // Load more appends the batch; fewer than 16 items, e.g. 5 on page
                                // 3, is taken as the end, so a toast says so and load-more stays
                                // off until something such as onRefresh enables it again.
                                case 2:
                                    if (fetchedList.size() < 8 * 2) {
                                        HealthCheatActivity.this.showToast("已经到底了");
                                        refreshLayout.setEnableLoadmore(false);
                                    }
                                    medicines.addAll(fetchedList);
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
        return flContent;
    }

    @Override
    public void onLoadmore(RefreshLayout refresh) {
        // The counter advances before the request; if it fails, the retry view's reload goes
        // through initData and resets it to 1.
        page++;
        loadMedicines(familyId, page, 2);
        // 结束上拉加载
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refresh) {
        // Refresh restarts at page 1 and re-enables load-more, which a short load-more page may
        // have turned off.
        page = 1;
        loadMedicines(familyId, page, 1);
        // 结束下拉刷新
        refreshLayout.finishRefresh();

        refreshLayout.setEnableLoadmore(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menuItem = menu.findItem(R.id.action_text);
        menuItem.setVisible(true);
        menuItem.setTitle(R.string.right_add);
        // In selection mode the item selects every loaded row; otherwise it opens the create
        // screen with the same flag and family id under request code 200, which onActivityResult
        // watches for.
        menuItem.setOnMenuItemClickListener(item -> {
            if (selectMode) {
                adapter.selectAll(medicines);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", flag);
                bundle.putInt("family_id", familyId);
                openActivity(CreateHealthCheatActivity.class, bundle, 200);
            }
            return false;
        });
        return true;
    }


    /**
     * All selected ids are joined into one string and removed for familyId in a single request.
     */
    private void deleteMedicines(int familyId, List<Integer> ids) {
        String idString = StringUtils.listToString(ids);
        Logger.debug("TAG", "==-=-=-=-==========" + idString);

        // This loading view is dismissed in onComplete or onError.
        stateView.showLoading();
        RetrofitManager.getInstance()
                .getApi()
                .deleteMedicine(familyId, idString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        handleResponse(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.dismissLoading();
                        showToast("删除药品失败！");
                        Logger.error("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.dismissLoading();
                    }

                    // The server message is shown whatever the outcome. On success selection mode
                    // ends and initData reloads page 1, whose mode-0 handling clears the adapter's
                    // selection; on failure the user stays in selection mode with the same rows
                    // chosen.
                    public void handleResponse(BaseBean bean) {
                        HealthCheatActivity.this.showToast(bean.getMessage());
                        if (bean.success()) {
                            selectMode = false;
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 200 for request 200, the code the menu item uses, triggers a reload.
        if (requestCode == 200 && resultCode == 200) {
            initData();
        }
    }

    @Override
    public void onBackPressed() {
        // In selection mode back only leaves that mode, with the same steps as the dialog's cancel
        // button; the screen closes only when nothing is being selected.
        if (selectMode) {
            selectMode = false;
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
