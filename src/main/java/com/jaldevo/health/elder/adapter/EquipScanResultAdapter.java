/*
 * Lists EquipBean devices as item_equipe_scanlist rows showing only the name and MAC address.
 * convert forwards each row to fillScanItem, which scales the row with AutoUtils and sets the two
 * texts. It shares the bean type with EquipAdapter but leaves out the description, count and
 * image.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.EquipBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 扫描到的设备
 */
public class EquipScanResultAdapter extends BaseQuickAdapter<EquipBean, BaseViewHolderHelper> {
    public EquipScanResultAdapter(@Nullable List data) {
        super(R.layout.item_equipe_scanlist, data);
    }

    /**
     * The item must be an EquipBean, or the cast throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolderHelper helper, EquipBean item) {
        BaseViewHolderHelper viewHolderHelper = (BaseViewHolderHelper) helper;
        fillScanItem(viewHolderHelper, (EquipBean) item);
    }

    protected void fillScanItem(BaseViewHolderHelper helper, EquipBean data) {
        AutoUtils.autoSize(helper.itemView);
        helper.setText(R.id.tv_name,data.getName())
              .setText(R.id.tv_mac,data.getMacAddress());
    }
}
