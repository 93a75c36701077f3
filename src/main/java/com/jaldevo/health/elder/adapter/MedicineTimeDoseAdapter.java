/*
 * Binds medicine entries to item_medicine_time_dose rows that show only a time and a dose. The
 * list library calls convert for each row, and convert forwards it to bindTimeDose.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.MedicineBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 用药的适配器
 */

public class MedicineTimeDoseAdapter extends BaseQuickAdapter<MedicineBean, BaseViewHolderHelper> {
    public MedicineTimeDoseAdapter(@Nullable List data) {
        super(R.layout.item_medicine_time_dose, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper baseViewHolder, MedicineBean o) {
        // The cast assumes every item is a MedicineBean; any other type throws ClassCastException.
        bindTimeDose((BaseViewHolderHelper) baseViewHolder, (MedicineBean) o);
    }

    protected void bindTimeDose(BaseViewHolderHelper helper, MedicineBean item) {
        AutoUtils.autoSize(helper.itemView);
        // Both values are set exactly as the bean returns them; unlike the medication list, no
        // unit is appended to the dose here.
        helper.setText(R.id.tv_medicine_time, item.getTime())
                .setText(R.id.tv_medicine_dose, item.getDose());
    }
}
