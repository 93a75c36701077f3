/*
 * Binds GridBean entries to the horizontal grid item layout, showing each bean's icon resource and
 * its title. The base adapter calls convert for each visible row, and convert passes straight to
 * bindItem, which rescales the recycled item view with autoSize before filling it.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.GridBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class GridAttentionAdapter extends BaseQuickAdapter<GridBean, BaseViewHolderHelper> {
    public GridAttentionAdapter(@Nullable List<GridBean> data) {
        super(R.layout.item_grid_horizontal, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, GridBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolderHelper helper, GridBean dataBean) {
        AutoUtils.autoSize(helper.itemView);

        helper.setImageResource(R.id.iv_icon, dataBean.getIcon())
                .setText(R.id.tv_name,dataBean.getTitle());

    }
}
