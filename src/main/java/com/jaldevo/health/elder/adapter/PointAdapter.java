/*
 * Binds point records to item_point rows with a signed point change, the record time and a title;
 * convert forwards each row to bindPoint.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.PointsBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 积分记录
 */

public class PointAdapter extends BaseQuickAdapter<PointsBean, BaseViewHolderHelper> {

    public PointAdapter(@Nullable List data) {
        super(R.layout.item_point, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper baseViewHolder, PointsBean o) {
        bindPoint((BaseViewHolderHelper) baseViewHolder, (PointsBean) o);
    }

    protected void bindPoint(BaseViewHolderHelper helper, PointsBean item) {
        AutoUtils.autoSize(helper.itemView);
        // Positive values get a leading +, while zero and negatives print as they are: 5 shows +5,
        // 0 shows 0, -3 shows -3.
        helper.setText(R.id.tv_point, item.getPoint() > 0 ? "+" + item.getPoint() : "" + item.getPoint())
                .setText(R.id.tv_point_time, item.getRecordTime())
                .setText(R.id.tv_point_title, item.getTitle());
    }
}
