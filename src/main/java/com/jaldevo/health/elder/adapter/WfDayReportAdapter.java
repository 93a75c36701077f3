/*
 * Lists a day's weight records. Each row shows the time, the weight, the fat rate as a percentage,
 * and a state label whose text and color come from the weightState string. The constructor's
 * context is kept for resolving colors.
 */
package com.jaldevo.health.elder.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.WeightReportBean;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 体重日报告
 */
public class WfDayReportAdapter extends BaseQuickAdapter<WeightReportBean, BaseViewHolderHelper> {

    Context context;
    public WfDayReportAdapter(@Nullable List<WeightReportBean> data, Context context) {
        super(R.layout.item_wf_day_report, data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolderHelper helper, WeightReportBean item) {
        convertWeightReport((BaseViewHolderHelper) helper, item);
    }

    protected void convertWeightReport(BaseViewHolderHelper helper, WeightReportBean item) {
        AutoUtils.autoSize(helper.itemView);
        // Colors are resolved on every bind: orange for the low and height states, green for
        // normal.
        int orangeColor = ContextCompat.getColor(context, R.color.text_color_orange);
        int greenColor = ContextCompat.getColor(context, R.color.text_color_green);

        // 时间
        helper.setText(R.id.tv_time,DateUtils.formatTime(item.getRecordTime())) // 测量时间
                .setText(R.id.tv_weight_value, item.getWeight())// 体重
                .setText(R.id.tv_fat_value, StringUtils.formatDecimal(item.getFatRate() * 100.0, 1));//脂肪率
        // Switching on a String throws NullPointerException if getWeightState is null. A value
        // outside the three cases leaves the state label and colors as the recycled row had them.
        switch (item.getWeightState()) {
            case "normal":// 正常
                helper.setTextColor(R.id.tv_weight_value,greenColor)
                        .setText(R.id.tv_weight_state, "正常")
                        .setTextColor(R.id.tv_weight_state, greenColor);
                break;
            case "low":// 偏低
                helper.setTextColor(R.id.tv_weight_value,orangeColor)
                        .setText(R.id.tv_weight_state, "偏低")
                        .setTextColor(R.id.tv_weight_state, orangeColor);
                break;
            // Only the exact string "height" selects the high label.
            case "height":// 偏高
                helper.setTextColor(R.id.tv_weight_value,orangeColor)
                        .setText(R.id.tv_weight_state, "偏高")
                        .setTextColor(R.id.tv_weight_state, orangeColor);
                break;
        }
    }
}
