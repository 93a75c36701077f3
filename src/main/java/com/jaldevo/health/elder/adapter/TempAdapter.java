/*
 * Shows temperature readings, one row per record, with the measured body site, the value followed
 * by " ℃", and the record time as given. Example: a value of 36.5 appears as "36.5 ℃".
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.TempBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 体温数据列表
 */
public class TempAdapter extends BaseQuickAdapter<TempBean, BaseViewHolderHelper> {

    public TempAdapter(@Nullable List<TempBean> data) {
        super(R.layout.item_temp, data);
    }
    @Override
    protected void convert(BaseViewHolderHelper helper, TempBean item) {
        convertTemp((BaseViewHolderHelper) helper, item);
    }

    protected void convertTemp(BaseViewHolderHelper helper, TempBean item) {
        // Rescales the row with AutoLayout on each bind.
        AutoUtils.autoSize(helper.itemView);
        // 温度
        helper.setText(R.id.tv_temp_category, item.getCategory())// 测量部位
                .setText(R.id.tv_temp_value, item.getTempValue() + " ℃")// 温度
                .setText(R.id.tv_check_time,item.getRecordTime());// 测量时间

    }
}
