/*
 * Binds products for the home page list: an image, a name and a price per row, plus a buy button.
 * convert forwards each row to bindItem, which rescales the recycled view first.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.ProductBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * @description 首页展示商品Adapter
 */
public class HomeProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolderHelper> {
    public HomeProductAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.item_home_product, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, ProductBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolderHelper helper, ProductBean dataBean) {
        AutoUtils.autoSize(helper.itemView);

        // Registering rtv_buy as a child click lets the host react to the buy button through the
        // base adapter's child click listener rather than the whole-row click.
        helper.loadCenterCropImage(R.id.iv_icon, dataBean.getImageUrl(), R.drawable.icon_default_square).setText(R.id.tv_name, dataBean.getName())
                .setText(R.id.tv_price, dataBean.getPrice())

                .addOnClickListener(R.id.rtv_buy);
    }
}
