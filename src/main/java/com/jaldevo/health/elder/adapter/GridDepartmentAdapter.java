/*
 * Shows department entries in the vertical grid item layout, one cell per DepartmentBean with a
 * remote image and a name. convert hands each row to bindItem, which rescales the recycled view
 * and then fills it.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.DepartmentBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * @description 科室Adapter
 */

public class GridDepartmentAdapter extends BaseQuickAdapter<DepartmentBean, BaseViewHolderHelper> {
    public GridDepartmentAdapter(@Nullable List<DepartmentBean> data) {
        super(R.layout.item_grid_vertical, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, DepartmentBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolderHelper helper, DepartmentBean dataBean) {
        AutoUtils.autoSize(helper.itemView);
        // The image is loaded center-cropped from the bean's URL, with icon_default_square passed
        // along as the drawable resource for that call.
        helper.loadCenterCropImage(R.id.iv_icon, dataBean.getImageUrl(), R.drawable.icon_default_square)
                .setText(R.id.tv_title, dataBean.getName());
    }
}
