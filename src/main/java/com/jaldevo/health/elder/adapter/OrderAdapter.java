/*
 * Binds order entries to item_order rows with the order time, total price, a status label and a
 * pay button, and nests a product list inside each row. convert forwards to bindOrder, which
 * builds a fresh inner adapter from the order's products on every bind.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.OrderBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 订单
 */

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolderHelper> {

    public OrderAdapter(@Nullable List data) {
        super(R.layout.item_order, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper baseViewHolder, OrderBean o) {
        bindOrder((BaseViewHolderHelper) baseViewHolder, (OrderBean) o);
    }

    protected void bindOrder(BaseViewHolderHelper helper, OrderBean item) {
        AutoUtils.autoSize(helper.itemView);
        // Status codes 0, 1 and 2 map to their labels; any other code keeps the initial 未付款 label.
        String orderStatus = "未付款";
        if (item.getStatus() == 0) {
            orderStatus = "未付款";
        } else if (item.getStatus() == 1) {
            orderStatus = "已付款";
        } else if (item.getStatus()==2){
            orderStatus="已完成";
        }

        // The pay button's visibility is tied to payStatus == 0, separate from the status label.
        // Its click is registered as a child click, so it reaches the adapter's item-child click
        // listener rather than the row click.
        helper.setText(R.id.tv_order_time, item.getOrderAt())
                .setText(R.id.tv_order_total_price, "合计：￥ " + item.getRealPrice() + "元")
                .setText(R.id.tv_order_state, orderStatus)
                .setGone(R.id.rt_pay, item.getPayStatus() == 0)
                .addOnClickListener(R.id.rt_pay);

        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list. A new layout manager and ProductListAdapter are attached on every bind, so
        // the rows always match the current order's products.
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
        recyclerView.setAdapter(new ProductListAdapter(item.getProducts()));

    }

}
