/*
 * Binds ClassfyBean items into item_classfy rows. The base class calls convert for each row, and
 * convert forwards to fillClassfyItem, which scales the row with AutoUtils and shows the category
 * name.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.ClassfyBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ClassfyAdapter extends BaseQuickAdapter<ClassfyBean, BaseViewHolderHelper> {
    public ClassfyAdapter(@Nullable List data) {
        super(R.layout.item_classfy, data);
    }

    /**
     * The item must be a ClassfyBean, otherwise the cast throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolderHelper helper, ClassfyBean item) {
        BaseViewHolderHelper viewHolderHelper = (BaseViewHolderHelper) helper;
        fillClassfyItem(viewHolderHelper, (ClassfyBean) item);
    }

    protected void fillClassfyItem(BaseViewHolderHelper helper, ClassfyBean data) {
        AutoUtils.autoSize(helper.itemView);
        // Only the name text is bound; nothing else in the row changes per item.
        helper.setText(R.id.tv_classfy_name,data.getName());
    }
}
