/*
 * Binds a list of BoBean readings into rows of the item_bo layout through the quick-adapter base
 * class, which calls convert for each row it shows. convert hands the row holder and the item to
 * fillBoItem, which writes each reading next to its unit.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.BoBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class BoReportAdapter extends BaseQuickAdapter<BoBean, BaseViewHolderHelper> {

    public BoReportAdapter(@Nullable List data) {
        super(R.layout.item_bo, data);
    }

    /**
     * The item must be a BoBean; anything else throws ClassCastException.
     */
    protected void convert(BaseViewHolderHelper helper, BoBean item) {
        BaseViewHolderHelper viewHolderHelper = (BaseViewHolderHelper) helper;
        fillBoItem(viewHolderHelper, (BoBean) item);
    }

    /**
     * The row is scaled for the screen with AutoUtils before any text is set. Each reading is
     * joined to its unit by string concatenation, so a value of 98 shows as 98%. The record time
     * is shown as the bean returns it.
     */
    protected void fillBoItem(BaseViewHolderHelper helper, BoBean bo) {
        AutoUtils.autoSize(helper.itemView);
        helper.setText(R.id.tv_bo_value, bo.getBoValue()+"%")
                .setText(R.id.tv_temp_value, bo.getTempValue()+"℃")
                .setText(R.id.tv_pulse_value, bo.getPulseValue()+"bpm")
                .setText(R.id.tv_check_time, bo.getRecordTime());
    }
}
