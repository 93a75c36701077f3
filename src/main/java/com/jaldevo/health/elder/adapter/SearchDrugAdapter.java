/*
 * Shows drug search results as rows with an image, a name and a specification line. The rt_choise
 * view is registered as a child click target, so the host screen handles the choose action for
 * each row.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.ProductBean;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 功能说明： 搜索药品
 */
public class SearchDrugAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolderHelper> {

    public SearchDrugAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.item_search_drugs, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, ProductBean item) {
        convertDrug((BaseViewHolderHelper) helper, item);
    }

    protected void convertDrug(BaseViewHolderHelper helper, ProductBean item) {
        // Rescales the row with AutoLayout before its content is set.
        AutoUtils.autoSize(helper.itemView);
        helper.loadCenterCropImage(R.id.iv_image, item.getImageUrl(), R.drawable.icon_default_square)
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_specification,
                        StringUtils.isEmpty(item.getSpecification()) ? "" : "规格：" + item.getSpecification())
                .addOnClickListener(R.id.rt_choise);

    }
}
