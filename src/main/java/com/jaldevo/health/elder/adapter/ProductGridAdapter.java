/*
 * Binds product entries to item_product grid cells: image, shortened name, current price,
 * struck-through retail price, and up to two label tags. The display mode given at construction
 * sets the same product layout alpha for every cell. The number of labels decides what the two tag
 * views show.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.ProductBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ProductGridAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolderHelper> {
    /**
     * Set once per adapter; 0 selects one alpha value and every other value selects the other.
     */
    private int displayMode = -1;

    public ProductGridAdapter(@Nullable List<ProductBean> data, int displayMode) {
        super(R.layout.item_product, data);
        this.displayMode = displayMode;
    }


    @Override
    protected void convert(BaseViewHolderHelper baseViewHolder, ProductBean o) {
        bindProduct((BaseViewHolderHelper) baseViewHolder, (ProductBean) o);
    }

    protected void bindProduct(BaseViewHolderHelper helper, ProductBean item) {
        AutoUtils.autoSize(helper.itemView);
        // Mode 0 sets the layout alpha to 0.55; any other mode sets it to 0.5.
        if (displayMode == 0) {
            helper.setViewAlpha(R.id.layout_product, 0.55f);
        } else {
            helper.setViewAlpha(R.id.layout_product, 0.5f);
        }
        // show only the part of the name after the first '.'
        String name = item.getName();
        // For example, 12.Vitamin C becomes Vitamin C. A name with several dots keeps everything
        // after the first dot, and a name ending in a dot becomes empty. getName must not be null
        // here.
        if (item.getName().contains(".")) {
            Logger.log("TAG", "[ProductGridAdapter] 包含‘.’：" + item.getName());
            int index = item.getName().indexOf(".");
            Logger.log("TAG", "[ProductGridAdapter] " + item.getName().substring(index + 1));
            name = item.getName().substring(index + 1);
        }
        helper.setStrikethrough(R.id.tv_old_price)
                .loadCenterCropImage(R.id.iv_icon,item.getImageUrl(),R.drawable.icon_default_rectangles)
                .setText(R.id.tv_name,name)
                .setText(R.id.tv_new_price,"￥"+item.getPrice())
                .setText(R.id.tv_old_price,"￥"+item.getRetailPrice());
        // Two or more labels fill rtv_sign1 and rtv_sign2 with the first two, and any further
        // labels are not shown.
        if (item.getLable().size()>0){
            helper.setVisible(R.id.rtv_sign2,true);
            if (item.getLable().size()>1){
                helper.setText(R.id.rtv_sign1,item.getLable().get(0))
                        .setText(R.id.rtv_sign2,item.getLable().get(1));
            }else {
                // With exactly one label, that label goes in rtv_sign2 and rtv_sign1 falls back to
                // the default 推荐 tag.
                helper.setText(R.id.rtv_sign2,item.getLable().get(0));
                helper.setText(R.id.rtv_sign1,"推荐");
            }
        }else {
            // With no labels, rtv_sign1 shows the default 推荐 and rtv_sign2 is hidden; rtv_sign1's
            // visibility is never changed in this method.
            helper.setText(R.id.rtv_sign1,"推荐");
            helper.setVisible(R.id.rtv_sign2,false);
        }
    }
}
