/*
 * Shows shop product categories as vertical grid cells, each ClassfyBean giving a name and a
 * remote image. convert passes every row to bindItem, which rescales the recycled item view, sets
 * the title and loads the picture center-cropped with icon_default_square passed as the drawable
 * resource.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.ClassfyBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * @description 商店商品分类Adapter
 */

public class GridShopAdapter extends BaseQuickAdapter<ClassfyBean, BaseViewHolderHelper> {
    public GridShopAdapter(@Nullable List<ClassfyBean> data) {
        super(R.layout.item_grid_vertical, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, ClassfyBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolderHelper helper, ClassfyBean dataBean) {
        AutoUtils.autoSize(helper.itemView);
        helper.setText(R.id.tv_title, dataBean.getName());
        helper.loadCenterCropImage(R.id.iv_icon, dataBean.getImageUrl(),R.drawable.icon_default_square);
    }
}
