/*
 * Binds each medicine entry of a medication list to an item_medication row showing name, dose with
 * its unit, way of taking, maker and an optional remarks line. The list library calls convert for
 * each row, and convert passes the row to bindMedication.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.MedicineBean;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 用药清单adapter
 */

public class MedicationAdapter extends BaseQuickAdapter<MedicineBean, BaseViewHolderHelper> {

    public MedicationAdapter(@Nullable List data) {
        super(R.layout.item_medication, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper baseViewHolder, MedicineBean o) {
        bindMedication((BaseViewHolderHelper) baseViewHolder, (MedicineBean) o);
    }

    protected void bindMedication(BaseViewHolderHelper helper, MedicineBean data) {
        AutoUtils.autoSize(helper.itemView);
        // The unit is appended directly after the dose string with no space between them.
        helper.setText(R.id.tv_drug_name, data.getName())
                .setText(R.id.tv_drug_dose, data.getDose()+data.getAmountUnit())
                .setText(R.id.tv_drug_way, data.getTakeWay())
                .setText(R.id.tv_drug_vendor, data.getPharmaceuticalUnit());
        // The remarks view is shown with its 备注： prefix only when the remarks are not empty.
        // Otherwise it is set GONE, so a recycled row from a remarked item does not keep its old
        // text or take up space.
        if (StringUtils.isNotEmpty(data.getRemarks())) {
            helper.setVisibility2(R.id.tv_remarks, View.VISIBLE);
            helper.setText(R.id.tv_remarks, "备注：" + data.getRemarks());
        } else {
            helper.setVisibility2(R.id.tv_remarks, View.GONE);
        }
    }

}
