/*
 * Shows the signed-in member's saved addresses in a pull-to-refresh list and lets the user add,
 * edit, delete or set the default address. Each change is a Retrofit call that is observed on the
 * main thread and tied to the activity lifecycle. initView reads the launch flag and wires up the
 * list, and initData does the first fetch. Every successful change calls loadAddresses again,
 * which refills the shared addresses list that the adapter reads. When the screen is opened with
 * flag 4 and an order id, tapping an address sends it to that order and then opens the order
 * confirmation page, and Back opens that page too.
 */
package com.jaldevo.health.elder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.AddressBean;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.jaldevo.library.widget.NormalDialog;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.jaldevo.library.widget.SmoothCheckBox;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout)
    FrameLayout frameLayout;

    @BindString(R.string.title_address)
    String strTitle;
    @BindString(R.string.address_empty)
    String emptyText;

    /**
     * Backing list handed to the adapter. Each successful load refills it in place, so the adapter
     * keeps reading the same instance.
     */
    private ArrayList<AddressBean> addresses = new ArrayList<>();
    private AddressAdapter adapter;
    /**
     * Last list returned by the server; it is only used to test for emptiness before its items are
     * copied into addresses.
     */
    private List<AddressBean> addressList;
    /**
     * Member whose addresses are listed and changed, read once in initView from the application
     * object.
     */
    private int memberId;
    /**
     * Launch mode read from the intent: 4 means an address is being chosen for the order in
     * orderId, and any other value means plain address management.
     */
    private int flag;
    /**
     * Only read from the intent when flag is 4, and every use of it sits behind a flag == 4 check.
     */
    private int orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartrefreshview;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true,strTitle);
    }

    @Override
    protected void initView() {
        memberId = MyApplication.getInstance().getMemberId();
        flag = getIntExtra2("flag");
        if (flag == 4) {
            orderId = getIntExtra2("order_id");
        }
        // Only refresh is enabled, because getAddressList takes just the member id and returns the
        // whole list in one response, so there is nothing to page.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2, R.color.divider));

        // The retry button in the state view reruns the initial fetch.
        stateView.setOnRetryClickListener(this::initData);
        // The adapter is built here but is only attached to the RecyclerView after the first
        // non-empty load.
        adapter = new AddressAdapter(addresses);
        // Row taps do nothing unless the screen was opened to choose an address for an order.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (flag == 4) {
                submitAddress(orderId, addresses.get(position));
            }
        });
    }

    /**
     * Sends the chosen address to the order as name, phone and one address string that joins area
     * and detail with no separator, so area "X District" and address "No. 5" give "X DistrictNo.
     * 5". On success it opens the order confirmation web page for the same order id; on a failed
     * response it only shows the server's message.
     */
    private void submitAddress(int orderId, AddressBean bean) {
        Map map = new HashMap<>();
        map.put("member_id", memberId);
        map.put("order_id", orderId);
        map.put("name", bean.getName());
        map.put("mobile", bean.getPhone());
        map.put("address", bean.getArea() + bean.getAddress());
        // The loading view is hidden in onComplete or onError, whichever ends the stream.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().updateOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResponse(baseBean);
                    }

                    private void handleResponse(BaseBean baseBean) {
                        if (baseBean.success()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "确认订单");
                            bundle.putString("flag", "SUBMIT_ORDER");
                            bundle.putInt("id", orderId);
                            // Same bundle as the one onBackPressed builds, so both routes land on
                            // the same confirmation page.
                            openActivity(WebViewActivity.class, bundle, true);
                        } else {
                            showToast(baseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                        showToast(e.getMessage());
                        Logger.log("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }
                });
    }

    @Override
    protected void initData() {
        loadAddresses(memberId);
    }

    @Override
    protected View getStateViewTarget() {
        return frameLayout;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        loadAddresses(memberId);
        // This runs right after the request starts rather than when the reply arrives, so the pull
        // indicator closes while the state view is showing loading.
        refreshLayout.finishRefresh();
    }

    /**
     * Fetches the member's addresses. A successful non-empty result replaces the contents of
     * addresses and sets the adapter again, and an empty result shows the empty-address view. A
     * failed response or a network error shows the retry view. Each of these replaces the loading
     * view, so onComplete has nothing left to do.
     */
    private void loadAddresses(int memberId) {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().getAddressList(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResponse(baseBean);
                    }

                    // The raw BaseBean from onNext is treated here as holding a list of addresses,
                    // which is why the unchecked warning is suppressed.
                    @SuppressWarnings("unchecked")
                    private void handleResponse(BaseBean<List<AddressBean>> baseBean) {
                        if (baseBean.success()) {
                            addressList = baseBean.getData();
                            if (addressList.size() == 0) {
                                stateView.showEmpty(emptyText, R.drawable.icon_empty_addr);
                            } else {
                                stateView.showContent();
                                if (StringUtils.isNotEmpty(addresses)) {
                                    addresses.clear();
                                }
                                addresses.addAll(addressList);
                                // Setting the adapter every time both attaches it on the first
                                // load and makes the list redraw from the refilled data.
                                recyclerview.setAdapter(adapter);
                            }
                        } else {
                            stateView.showRetry();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showRetry();
                        Logger.log("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add and edit screens are both opened with request code 200, and a result code of 200
        // from them reloads the list.
        if (requestCode == 200 && resultCode == 200) {
            initData();
        }
    }

    /**
     * Marks addressId as the member's default and, if the server reports success, reloads the list
     * so the checkbox and default badge move to that row. A failed response is dropped with no
     * message, and a network error only hides the loading view and logs.
     */
    private void setDefaultAddress(int memberId, int addressId) {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().setDefaultAddress(memberId, addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResponse(baseBean);
                    }

                    private void handleResponse(BaseBean baseBean) {
                        if (baseBean.success()) {
                            loadAddresses(memberId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                        Logger.log("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }
                });

    }

    /**
     * Deletes addressId for the member and reloads the list on success. It is reached only from
     * the confirm button of the delete dialog in the adapter.
     */
    private void deleteAddress(int memberId, int addressId) {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().deleteAddress(memberId, addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResponse(baseBean);
                    }

                    private void handleResponse(BaseBean baseBean) {
                        if (baseBean.success()) {
                            loadAddresses(memberId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                        Logger.log("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }
                });

    }

    /**
     * In order-picking mode Back does not return to the previous screen; it opens the order
     * confirmation page for orderId, the same target as a successful submit.
     */
    @Override
    public void onBackPressed() {
        if (flag == 4){
            Bundle bundle = new Bundle();
            bundle.putString("title", "确认订单");
            bundle.putString("flag", "SUBMIT_ORDER");
            bundle.putInt("id", orderId);
            openActivity(WebViewActivity.class, bundle, true);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the add action from the shared main menu; it opens the address form with flag 1 and
     * request code 200 so onActivityResult can reload the list after a save.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_add);
        item.setVisible(true);
        item.setOnMenuItemClickListener(item12 -> {
            openActivity(CreateAddressActivity.class, "flag", 1, 200);
            return false;
        });
        return true;
    }

    /**
     * Binds each AddressBean to an item_address row and routes the row's buttons to the activity's
     * network methods. Being an inner class lets its lambdas reach memberId and those methods.
     */
    public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolderHelper> {

        public AddressAdapter(@Nullable List<AddressBean> data) {
            super(R.layout.item_address, data);
        }

        @Override
        protected void convert(BaseViewHolderHelper helper, AddressBean item) {
            bindAddress(helper, item);
        }

        protected void bindAddress(BaseViewHolderHelper helper, AddressBean bean) {
            com.zhy.autolayout.utils.AutoUtils.autoSize(helper.itemView);
            SmoothCheckBox view = helper.getView(R.id.checkbox);
            // Clearing the listener before the checked state is set keeps a listener left over
            // from an earlier row on this recycled holder from firing and sending a default
            // request for the wrong address.
            view.setOnCheckedChangeListener(null);
            // Both the checkbox and the default badge follow isDefault == 1, and any other value
            // is shown as not default.
            helper.setChecked2(R.id.checkbox, bean.getIsDefault() == 1)
                    .setText(R.id.tv_address_name, bean.getName())
                    .setText(R.id.tv_address_detail, bean.getArea() + bean.getAddress())
                    .setText(R.id.tv_address_mobile, bean.getPhone())
                    .setVisible(R.id.rtv_default, bean.getIsDefault() == 1);
            // Only a non-default row gets the default actions: checking its box or tapping its
            // default label calls setDefaultAddress. On a row that is already default the label
            // click is cleared and the checkbox listener stays null from above, so tapping it
            // sends nothing.
            if (!view.isChecked()) {
                view.setOnCheckedChangeListener((checkBox, isChecked) -> setDefaultAddress(memberId, bean.getId()));
                helper.getView(R.id.tv_default).setOnClickListener(v -> {
                    setDefaultAddress(memberId, bean.getId());
                    view.setChecked(true, true);
                });
            } else {
                helper.getView(R.id.tv_default).setOnClickListener(null);
            }
            // Delete asks for confirmation first; only the confirm button calls deleteAddress, and
            // cancel just closes the dialog.
            helper.getView(R.id.tv_delete)
                    .setOnClickListener(v -> new NormalDialog(context).create()
                            .setTitle("删除地址")
                            .setMessage("你确定删除该地址码？")
                            .setConfirmButton("", v1 -> deleteAddress(memberId, bean.getId()))
                            .setCancelButton("", null)
                            .show());

            // Edit passes the whole bean as a Serializable with flag 2 and request code 200, so a
            // save there reloads this list through onActivityResult.
            helper.getView(R.id.tv_edit)
                    .setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("address", bean);
                        bundle.putInt("flag", 2);
                        openActivity(CreateAddressActivity.class, bundle, 200);
                    });

        }
    }



}
