/*
 * Connects an OrderDetailsActivity to its layout. The constructor looks up each view by id inside
 * source and stores it in the activity's fields, then reads two strings from resources. unbind
 * releases those view references again. The constructor expects a fully inflated layout and runs
 * on the UI thread, and unbind may succeed only once per binding.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the binding as cleared,
     * which is exactly what the guard in unbind tests.
     */
    private OrderDetailsActivity target;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws at once, naming the field in its message, if the id is missing from
        // source or the view there has a different type, so layout ids and field types must stay
        // in step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'layout'", SmartRefreshLayout.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddressMobile = Utils.findRequiredViewAsType(source, R.id.tv_address_mobile, "field 'tvAddressMobile'", TextView.class);
        target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", TextView.class);
        target.tvProductNumber = Utils.findRequiredViewAsType(source, R.id.tv_product_number, "field 'tvProductNumber'", TextView.class);
        target.tvDeliveryMode = Utils.findRequiredViewAsType(source, R.id.tv_delivery_mode, "field 'tvDeliveryMode'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);

        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
        target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
        target.tvOrderRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_real_price, "field 'tvOrderRealPrice'", TextView.class);
        target.tvPreferentialPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_preferential_price, "field 'tvPreferentialPrice'", TextView.class);
        target.tvStreamNo = Utils.findRequiredViewAsType(source, R.id.tv_stream_no, "field 'tvStreamNo'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvPayTime'", TextView.class);
        target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_order_delivery_time, "field 'tvDeliveryTime'", TextView.class);
        target.tvCompletionTime = Utils.findRequiredViewAsType(source, R.id.tv_order_completion_time, "field 'tvCompletionTime'", TextView.class);

        // Strings are read through the view's own context, so they follow that context's locale
        // and configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strTitle = res.getString(R.string.title_order_info);
        target.productNumber = res.getString(R.string.product_number);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared so the lines below can still reach the
        // activity.
        OrderDetailsActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are cleared; strTitle and productNumber stay on the activity because
        // they hold plain strings, not views.
        target.tvTitle = null;
        target.toolbar = null;
        target.layout = null;
        target.tvOrderNo = null;
        target.tvOrderTime = null;
        target.tvAddressName = null;
        target.tvAddressMobile = null;
        target.tvAddressInfo = null;
        target.tvProductNumber = null;
        target.tvDeliveryMode = null;
        target.recyclerView = null;

        target.tvProductPrice = null;
        target.tvFreight = null;
        target.tvOrderTotalPrice = null;
        target.tvOrderRealPrice = null;
        target.tvPreferentialPrice = null;
        target.tvStreamNo = null;
        target.tvPayTime = null;
        target.tvDeliveryTime = null;
        target.tvCompletionTime = null;
    }
}
