package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.DietaryBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.c.b;

import java.util.List;

//饮食习惯
public class DietaryAdapter extends BaseQuickAdapter{
    public DietaryAdapter(@Nullable List data) {
        super(R.layout.item_dietary, data);
    }

    /**
     * The holder must be a BaseViewHolderHelper and the item a DietaryBean; otherwise the casts
     * throw ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        BaseViewHolderHelper viewHolderHelper = (BaseViewHolderHelper) helper;
        fillDietaryItem(viewHolderHelper, (DietaryBean) item);
    }

    protected void fillDietaryItem(BaseViewHolderHelper helper, DietaryBean data) {
        b.d(helper.itemView);
    }
}
