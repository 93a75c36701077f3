/*
 * Shows health-record cards, each with a title, a description, a background, an icon and a
 * completion status. The status text is white when the record is complete and otherwise takes the
 * colour string stored on the bean.
 */
package com.jaldevo.health.elder.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.HealthHistoryBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * @description 健康档案Adapter
 */

public class HealthHistoryAdapter extends BaseQuickAdapter<HealthHistoryBean, BaseViewHolderHelper> {

    public HealthHistoryAdapter(@Nullable List<HealthHistoryBean> data) {
        super(R.layout.item_health_history, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, HealthHistoryBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolderHelper helper, HealthHistoryBean dataBean) {
        AutoUtils.autoSize(helper.itemView);
        helper.setText(R.id.tv_title, dataBean.getTitle())
                .setText(R.id.tv_desc, dataBean.getDesc());
        // The background comes from the bean's getBg value, and the icon loads with
        // icon_default_square passed as the drawable resource.
        helper.setBackgroundImage(R.id.layout, dataBean.getBg()).loadImage(R.id.iv_image, dataBean.getIcon(), R.drawable.icon_default_square);
        if (dataBean.isPerfect()) {//完善
            helper.setText(R.id.tv_status, "已完善").setTextColor(R.id.tv_status, ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
        } else {//未完善
            // Color.parseColor throws IllegalArgumentException when getTextcolor is not a colour
            // string it can parse, such as #RRGGBB, so incomplete records need a valid value.
            helper.setText(R.id.tv_status, "未完善").setTextColor(R.id.tv_status, Color.parseColor(dataBean.getTextcolor()));
        }
    }
}
