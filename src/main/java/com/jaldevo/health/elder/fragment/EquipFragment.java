/*
 * initView wires the views and builds the adapter over the shared equips list. initData starts the
 * first load only when the lazy-load flags allow it. loadEquips refills equips in place, then
 * shows either the list or the bound-device panel. A successful unbind, a pull-to-refresh and a
 * result from BindEquipActivity all call loadEquips again. boundEquipId carries the bound device's
 * id from a load to the unlink dialog.
 */
package com.jaldevo.health.elder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.activity.BindEquipActivity;
import com.jaldevo.health.elder.adapter.EquipAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.EquipBean;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.fragment.LazyFragment;
import com.jaldevo.library.widget.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one category's equipment for the current member. When the server reports a bound device, a
 * detail panel for that device replaces the list. The onRefresh callback reloads on pull-to-refresh.
 */
public class EquipFragment extends LazyFragment implements OnRefreshListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.layout_bind)
    NestedScrollView bindLayout;
    @BindView(R.id.equip_image)
    ImageView equipImage;
    @BindView(R.id.tv_equip_name)
    TextView tvEquipName;
    @BindView(R.id.tv_equip_mac)
    TextView tvEquipMac;
    @BindView(R.id.tv_equip_time)
    TextView tvEquipTime;
    @BindView(R.id.fl_content)
    FrameLayout frameLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private EquipAdapter equipAdapter;
    /**
     * Current member id, read once in initView and sent with every list and unbind request.
     */
    private int userId;
    /**
     * Sent to the server as the list type and to BindEquipActivity as "category"; it stays 0
     * unless set through newInstance.
     */
    private int categoryId = 0;
    /**
     * The adapter holds this same list instance, so loads clear and refill it rather than replace
     * it.
     */
    private List<EquipBean> equips = new ArrayList<>();
    /**
     * Stays -1 until a response reports a bound device; the unlink dialog sends whatever value it
     * holds.
     */
    private int boundEquipId = -1;

    public static EquipFragment newInstance(int categoryId) {
        EquipFragment equipFragment = new EquipFragment();
        equipFragment.categoryId = categoryId;
        return equipFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_equip;
    }

    @Override
    protected void initView() {
        userId = MyApplication.getInstance().getMemberId();
        mRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Retry reloads directly, without calling showLoading first.
        stateView.setOnRetryClickListener(() -> loadEquips(userId,categoryId));
        equipAdapter = new EquipAdapter(equips);
        recyclerView.setAdapter(equipAdapter);
        equipAdapter.setOnItemClickListener((adapter, view, position) -> {
            Logger.info("TAG", "onSimpleItemClick: ==============="+position);
            Bundle bundle = new Bundle();
            bundle.putInt("category", categoryId);
            bundle.putSerializable("equip", equips.get(position));
            // Request code 200 is the one onActivityResult checks before it reloads.
            openActivity(BindEquipActivity.class, bundle,200);
        });
    }

    @Override
    protected void initData() {
        // A successful response clears isLazyLoadEnabled, so after the first load this path does
        // nothing. Later reloads come from refresh, retry, unbind or an activity result.
        if (isViewInitialized && isVisibleToUser && isLazyLoadEnabled) {
            showLoading();
            loadEquips(userId, categoryId);
        }

    }

    @Override
    protected View getStateTargetView() {
        return frameLayout;
    }

    private void loadEquips(int userId, int type) {
        // The request runs on the io scheduler and its callbacks run on the main thread.
        // bindToLifecycle ends the subscription together with the fragment's lifecycle.
        RetrofitManager.getInstance().getApi().getEquipList(userId, type).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Observer<BaseBean<List<EquipBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<List<EquipBean>> bean) {
                if (bean.success()) {
                    // Clearing and then adding, instead of assigning a new list, keeps the list
                    // instance the adapter was built with.
                    if (equips.size() > 0) {
                        equips.clear();
                    }
                    isLazyLoadEnabled = false;
                    equips.addAll(bean.getData());
                    if (equips.size() > 0) {
                        stateView.showContent();
                        // When bound is 1, the first item is taken as the bound device. The detail
                        // panel replaces the refresh layout, so pull-to-refresh is hidden while a
                        // device is bound.
                        if (bean.getBound() == 1) {
                            EquipBean equipBean = bean.getData().get(0);
                            bindLayout.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                            tvEquipName.setText(equipBean.getName());
                            tvEquipMac.setText(equipBean.getMacAddr());
                            // The connect time is shown as a two-digit month and day followed by
                            // 24-hour hours and minutes.
                            tvEquipTime.setText(DateUtils.formatDate(equipBean.getConnectAt(),"MM/dd HH:mm"));
                            Glide.with((Activity) activity).load(equipBean.getImageUrl()).into(equipImage);
                            // Kept for onViewClicked, which sends this id when the user confirms
                            // unlinking.
                            boundEquipId = equipBean.getId();
                        }else {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            bindLayout.setVisibility(View.GONE);
                            equipAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // The adapter is still notified so that rows left from an earlier load
                        // disappear under the empty state.
                        equipAdapter.notifyDataSetChanged();
                        stateView.showEmpty("暂无设备");
                    }
                } else {
                    // A failed response shows the error state; the loading indicator is hidden
                    // later in onComplete.
                    stateView.showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                stateView.showError();
                // The loading indicator is hidden here too, because in RxJava onComplete is not
                // called after onError.
                hideLoading();
                Logger.debug("TAG", "loadData----" + e.getMessage());
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The load runs asynchronously, so finishRefresh is called right away, not when the new data
        // arrives.
        loadEquips(userId, categoryId);
        // Pull-to-refresh is only reachable from the list view, since the refresh layout is hidden
        // while a device is bound.
        mRefreshLayout.finishRefresh();
    }

    @OnClick(R.id.rrl_unlink)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rrl_unlink) {
            new NormalDialog(activity).create().setTitle("提示")
                    .setMessage("你确定要解绑该设备吗？")
                    .setCancelButton(null)
                    .setConfirmButton(v -> {
                        // If no bound response has arrived, boundEquipId is still -1 when this
                        // runs.
                        unbindEquip(userId,boundEquipId);
                    }).show();
        }
    }

    private void unbindEquip(int userId, int equipId) {
        // The progress state covers the frame until a response or an error replaces it.
        stateView.showProgress();
        RetrofitManager.getInstance().getApi().unbindEquipment(userId,equipId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Observer<BaseBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean bean) {
                if (bean.success()) {
                    // On success, the list is reloaded, which shows either the list or a newly
                    // reported bound device.
                    loadEquips(userId,categoryId);
                } else {
                    // On failure, the progress overlay is removed and the current screen is
                    // restored. The server message is shown as a toast in both cases.
                    stateView.showContent();
                }
                showToast(bean.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                stateView.showError();
                Logger.debug("TAG", "loadData----" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // It reloads only when both the request code and the result code are 200, i.e. a
        // BindEquipActivity launch that reports 200.
        if(requestCode == 200&&resultCode==200) {
            stateView.showProgress();
            loadEquips(userId, categoryId);
        }
    }
}
