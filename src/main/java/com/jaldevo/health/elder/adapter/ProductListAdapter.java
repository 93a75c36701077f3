/*
 * Binds each product of an order to an item_order_product row with name, price, quantity and
 * specification text, and loads the product image center-cropped with a square placeholder. The
 * data list lives in the BaseQuickAdapter base, which calls convert for each row it binds.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.ProductBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 药品列表
 */
public class ProductListAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolderHelper> {



    public ProductListAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.item_order_product, data);

    }
    @Override
    protected void convert(BaseViewHolderHelper helper, ProductBean item) {
        // The cast matches the declared type, so convert just hands over to convertProduct.
        convertProduct((BaseViewHolderHelper) helper, item);
    }

    protected void convertProduct(BaseViewHolderHelper helper, ProductBean item) {
        // Rescales the row's sizes with AutoLayout on each bind, recycled rows included.
        AutoUtils.autoSize(helper.itemView);
        helper.setText(R.id.tv_product_name, item.getName())// 商品名称
                .setText(R.id.tv_product_price, "￥" + item.getPrice() + "元")// 商品价格
                .setText(R.id.tv_product_number, "x" + item.getNumber())// 商品数量
                .setText(R.id.tv_product_specification, "规格：" + item.getSpecification());// 商品规格
        helper.loadCenterCropImage(R.id.iv_product_image, item.getImageUrl(), R.drawable.icon_default_square);// 商品图片

    }
}
