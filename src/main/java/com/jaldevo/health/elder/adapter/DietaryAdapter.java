/*
 * Binds DietaryBean items into item_dietary rows through the quick-adapter base class, which calls
 * convert for each row it shows. convert forwards the holder and the item to fillDietaryItem,
 * which scales the row for the screen with AutoUtils.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.DietaryBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

//饮食习惯
public class DietaryAdapter extends BaseQuickAdapter<DietaryBean, BaseViewHolderHelper> {
    public DietaryAdapter(@Nullable List data) {
        super(R.layout.item_dietary, data);
    }

    /**
     * The item must be a DietaryBean; otherwise the cast throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolderHelper helper, DietaryBean item) {
        BaseViewHolderHelper viewHolderHelper = (BaseViewHolderHelper) helper;
        fillDietaryItem(viewHolderHelper, (DietaryBean) item);
    }

    protected void fillDietaryItem(BaseViewHolderHelper helper, DietaryBean data) {
        AutoUtils.autoSize(helper.itemView);
    }
}
