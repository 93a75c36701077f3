/*
 * Binds recommended products to item_report_product rows: image, name, current price, and retail
 * price with a strikethrough. Two tag slots are filled from the item's label list, with "推荐" as
 * the fallback text.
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

public class ReportProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolderHelper> {


    public ReportProductAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.item_report_product, data);

    }
    @Override
    protected void convert(BaseViewHolderHelper helper, ProductBean item) {
        convertProduct((BaseViewHolderHelper) helper, item);
    }

    protected void convertProduct(BaseViewHolderHelper helper, ProductBean item) {
        AutoUtils.autoSize(helper.itemView);
        // The strikethrough is applied on every bind, so it also holds on recycled rows.
        helper.setStrikethrough(R.id.tv_old_price)// 原价添加删除线
                .loadCenterCropImage(R.id.iv_product_image, item.getImageUrl(), R.drawable.icon_default_square)
                .setText(R.id.tv_product_name, item.getName())// 商品名称
                .setText(R.id.tv_price, "￥" + item.getPrice())// 商品价格
                .setText(R.id.tv_old_price, "￥" + item.getRetailPrice());// 商品原价
        // Tags depend on the label count. With none, tag1 is "推荐" and tag2 is hidden. With one,
        // tag2 gets the label and tag1 "推荐". With two or more, tag1 and tag2 take the first two
        // labels and the rest are ignored. getLable must not return null here.
        if ( item.getLable().size() > 0) {
            // tag2 is made visible again because a recycled row may have hidden it in the
            // empty-label branch.
            helper.setVisible(R.id.rtv_tag2, true);
            if (item.getLable().size() > 1) {
                helper.setText(R.id.rtv_tag1, item.getLable().get(0))
                        .setText(R.id.rtv_tag2, item.getLable().get(1));
            } else {
                helper.setText(R.id.rtv_tag2, item.getLable().get(0));
                helper.setText(R.id.rtv_tag1, "推荐");
            }
        } else {
            helper.setText(R.id.rtv_tag1, "推荐");
            helper.setVisible(R.id.rtv_tag2, false);
        }

    }
}
