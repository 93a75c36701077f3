/*
 * Shows the flat section list that PackageAdapter builds from a package as a two-layout list.
 * Header entries use item_sub_package_head and show a title and icon; other entries use
 * item_sub_package and show a service's name and price. The section base adapter decides, for each
 * entry, whether convert or convertHead is called.
 */
package com.jaldevo.health.elder.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.PackageBean;
import com.jaldevo.health.elder.bean.PackageSection;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 套餐详情
 */

public class PackageDetailAdapter extends BaseSectionQuickAdapter<PackageSection, BaseViewHolderHelper> {
    public PackageDetailAdapter(List data) {
        // The first layout is for normal entries, the second for headers.
        super(R.layout.item_sub_package, R.layout.item_sub_package_head, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper baseViewHolder, PackageSection item) {
        bindSectionItem((BaseViewHolderHelper) baseViewHolder, (PackageSection) item);
    }

    @Override
    protected void convertHead(BaseViewHolderHelper baseViewHolder, PackageSection item) {
        bindSectionHeader((BaseViewHolderHelper) baseViewHolder, (PackageSection) item);
    }

    /**
     * 头布局
     */
    protected void bindSectionHeader(BaseViewHolderHelper helper, PackageSection item) {
        AutoUtils.autoSize(helper.itemView);
        // header and icon come from the PackageSection header constructor, for example 课程 with the
        // course icon.
        helper.setText(R.id.tv_title, item.header).setImageResource(R.id.iv_icon, item.getIcon());
    }

    /**
     * item布局
     */
    protected void bindSectionItem(BaseViewHolderHelper helper, PackageSection item) {
        AutoUtils.autoSize(helper.itemView);
        // t holds the ServiceBean passed to the entry constructor. The price gets a ￥ prefix, so
        // 99 shows as ￥99.
        PackageBean.ServiceBean itemData = item.t;
        helper.setText(R.id.tv_desc, itemData.getName())
                .setText(R.id.tv_price, "￥" + itemData.getPrice());
    }
}
