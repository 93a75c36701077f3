/*
 * Lists a day's BsReportBean readings in item_bs_day_report rows. convert delegates to fillBsItem,
 * which writes the time and value and then colours the value and a status label by the reading's
 * state string. Green marks a normal reading, and orange marks the low and high cases.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.BsReportBean;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class BsDayReportAdapter extends BaseQuickAdapter<BsReportBean, BaseViewHolderHelper> {
    public BsDayReportAdapter(@Nullable List data) {
        super(R.layout.item_bs_day_report, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, BsReportBean item) {
        BaseViewHolderHelper viewHolderHelper = (BaseViewHolderHelper) helper;
        fillBsItem(viewHolderHelper, (BsReportBean) item);
    }

    protected void fillBsItem(BaseViewHolderHelper helper, BsReportBean bsReport) {
        AutoUtils.autoSize(helper.itemView);
        // Both colours are resolved from resources once per row through the adapter's context, so
        // the switch below only has to pick between them.
        int cOrange = ContextCompat.getColor(mContext, R.color.text_color_orange);
        int cGreen = ContextCompat.getColor(mContext, R.color.text_color_green);

        helper.setText(R.id.tv_time, DateUtils.formatTime(bsReport.getRecordTime(), "HH:mm:ss"))
                .setText(R.id.tv_bs_value, String.valueOf(bsReport.getBsValue()));
        // The state string is matched exactly against three literals. Any other state sets neither
        // the colour nor the label text. A null state throws NullPointerException from the string
        // switch.
        switch (bsReport.getBsState()) {
            case "normal":
                helper.setTextColor(R.id.tv_bs_value, cGreen)
                        .setText(R.id.tv_bs_state, "正常")
                        .setTextColor(R.id.tv_bs_state, cGreen);
                break;
            case "low":
                helper.setTextColor(R.id.tv_bs_value, cOrange)
                        .setText(R.id.tv_bs_state, "偏低")
                        .setTextColor(R.id.tv_bs_state, cOrange);
                break;
            case "height":
                helper.setTextColor(R.id.tv_bs_value, cOrange)
                        .setText(R.id.tv_bs_state, "偏高")
                        .setTextColor(R.id.tv_bs_state, cOrange);
                break;
        }
    }
}
