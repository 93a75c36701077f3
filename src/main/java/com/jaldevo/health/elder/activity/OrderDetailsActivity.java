/*
 * Shows one order's details: initView reads the member id and the order id from the intent, and
 * initData requests the order. On success, showOrder writes its number, address, price lines and
 * timestamps into text views and lists its products. Failures switch the state view to retry, with
 * the server message shown as a toast when the server answered with a non-success result.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.ProductListAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.OrderBean;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.utils.Logger;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("SetTextI18n")
public class OrderDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout)
    SmartRefreshLayout layout;

    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_delivery_mode)
    TextView tvDeliveryMode;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    @BindView(R.id.tv_address_mobile)
    TextView tvAddressMobile;

    @BindView(R.id.tv_product_number)
    TextView tvProductNumber;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_order_total_price)
    TextView tvOrderTotalPrice;
    @BindView(R.id.tv_order_real_price)
    TextView tvOrderRealPrice;
    @BindView(R.id.tv_preferential_price)
    TextView tvPreferentialPrice;

    @BindView(R.id.tv_stream_no)
    TextView tvStreamNo;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.tv_completion_time)
    TextView tvCompletionTime;

    @BindString(R.string.title_order_details)
    String strTitle;
    @BindString(R.string.product_number)
    String productNumber;

    /**
     * Both ids are read in initView and must be set before initData sends the request.
     */
    private int userId;
    private int orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();

        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected void initView() {
        userId = MyApplication.getInstance().getMemberId();
        orderId = getIntExtra2("order_id");
        // Nested scrolling is off, so the product list doesn't scroll on its own inside the page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .getOrderDetails(userId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<OrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<OrderBean> baseBean) {
                        handleResult(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error shows retry without a toast; the message only goes to
                        // the log.
                        stateView.showRetry();
                        Logger.e("TAG", "loadData----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleResult(BaseBean<OrderBean> baseBean) {
                        if (baseBean.success()) {
                            stateView.showContent();
                            showOrder(baseBean.getData());
                        } else {
                            // A non-success reply shows the server's own message before offering
                            // retry.
                            showToast(baseBean.getMessage());
                            stateView.showRetry();
                        }
                    }
                });
    }

    private void showOrder(OrderBean order) {
        /// order info

        tvOrderNo.setText(order.getOrderNo());
        tvOrderTime.setText(order.getOrderAt());

        /// address info
        tvAddressInfo.setText(order.getAddress());
        tvAddressMobile.setText(order.getMobile());
        tvAddressName.setText(order.getName());
        // The delivery mode is shown behind a fixed label.
        tvDeliveryMode.setText("配送方式:" + order.getReceiveWay());

        /// product info
        String str = String.format(productNumber, order.getNumber());

        tvProductNumber.setText(Html.fromHtml(str));
        // Each amount is shown as "￥ " + value + "元"; for example, 12.5 becomes ￥ 12.5元.
        tvProductPrice.setText("￥ " + order.getProductPrice() + "元");
        tvFreight.setText("￥ " + order.getFreight() + "元");
        tvPreferentialPrice.setText("￥ " + order.getPreferentialPrice() + "元");
        tvOrderTotalPrice.setText("￥ " + order.getTotalPrice() + "元");
        tvOrderRealPrice.setText("￥ " + order.getRealPrice() + "元");

        /// stream info
        tvStreamNo.setText(order.getStreamNo());
        tvPayTime.setText(order.getPayAt());
        tvDeliveryTime.setText(order.getDeliveryAt());
        tvCompletionTime.setText(order.getCompletionAt());

        // A new adapter is set on each load, replacing any previous product list.
        ProductListAdapter adapter = new ProductListAdapter(order.getProducts());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected View getStateViewTarget() {
        // Hands the refresh layout to the base class as the state view target.
        return layout;
    }
}
