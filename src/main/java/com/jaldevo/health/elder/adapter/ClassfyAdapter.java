package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.ClassfyBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.c.b;

import java.util.List;

public class ClassfyAdapter extends BaseQuickAdapter{
    public ClassfyAdapter(@Nullable List data) {
        super(R.layout.item_classfy, data);
    }

    /**
     * The holder must be a BaseViewHolderHelper and the item a ClassfyBean, otherwise the casts
     * throw ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        BaseViewHolderHelper viewHolderHelper = (BaseViewHolderHelper) helper;
        fillClassfyItem(viewHolderHelper, (ClassfyBean) item);
    }

    protected void fillClassfyItem(BaseViewHolderHelper helper, ClassfyBean data) {
        b.d(helper.itemView);
        // Only the name is bound.
        helper.setText(R.id.tv_classfy_name,data.getName());
    }
}
