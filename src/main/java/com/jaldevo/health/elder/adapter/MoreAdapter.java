/*
 * Binds grid entries to item_more rows showing a title, a description and an icon; convert
 * forwards each row to bindMore.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.GridBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 更多
 */

public class MoreAdapter extends BaseQuickAdapter<GridBean, BaseViewHolderHelper> {

    public MoreAdapter(@Nullable List data) {
        super(R.layout.item_more, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper baseViewHolder, GridBean o) {
        bindMore((BaseViewHolderHelper) baseViewHolder, (GridBean) o);
    }

    protected void bindMore(BaseViewHolderHelper helper, GridBean item) {
        AutoUtils.autoSize(helper.itemView);
        // getIcon must return a drawable resource id, because it goes straight to setImageResource
        // rather than being loaded from a URL.
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_desc, item.getDesc())
                .setImageResource(R.id.iv_image, item.getIcon());
    }
}
