/*
 * Renders each product category as a titled section with a horizontally scrolling row of its
 * products. The "more" area is registered as a child click target for the host. Taps on a product
 * are handled here by opening WebViewActivity with the product id and a details flag and title.
 */
package com.jaldevo.health.elder.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.activity.WebViewActivity;
import com.jaldevo.health.elder.bean.ClassfyBean;
import com.jaldevo.health.elder.bean.ProductBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 商品列表
 */
public class ShopAdapter extends BaseQuickAdapter<ClassfyBean, BaseViewHolderHelper> {

    public ShopAdapter(List<ClassfyBean> data) {
        super(R.layout.item_shop_subclassfy, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, ClassfyBean item) {
        convertClassfy((BaseViewHolderHelper) helper, item);
    }

    protected void convertClassfy(BaseViewHolderHelper helper, ClassfyBean item) {
        AutoUtils.autoSize(helper.itemView);
        helper.setText(R.id.tv_classfy_name, item.getName())
                .addOnClickListener(R.id.layout_more);// 跳转添加监听

        RecyclerView recyclerview = helper.getView(R.id.recyclerview);
        // A new horizontal layout manager and ProductGridAdapter are made on every bind, so each
        // section shows only its own products even in a recycled row.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ProductGridAdapter productGridAdapter = new ProductGridAdapter(item.getProducts(), 0);
        recyclerview.setAdapter(productGridAdapter);
        productGridAdapter.setOnItemClickListener((adapter, itemview, position) -> {
            // item is captured per bind, so position indexes into this category's products.
            ProductBean data = item.getProducts().get(position);
            Intent intent = new Intent();
            intent.putExtra("id", data.getId());// 商品id
            // flag and title travel as extras together with the product id.
            intent.putExtra("flag", "PRODUCT_INFO");
            intent.putExtra("title", "商品详情");
            intent.setClass(mContext, WebViewActivity.class);
            mContext.startActivity(intent);
        }); // 商品点击

    }
}
