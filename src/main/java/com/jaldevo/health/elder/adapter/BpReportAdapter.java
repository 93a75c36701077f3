/*
 * Shows one day's BpDayReportBean records as rows of item_bp_report. The base class calls convert
 * for each row, and convert delegates to fillBpItem. The time column is formatted here, while the
 * three value text views are handed to ViewUtils.showBpValues to fill.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.BpDayReportBean;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class BpReportAdapter extends BaseQuickAdapter<BpDayReportBean, BaseViewHolderHelper> {

    public BpReportAdapter(@Nullable List data) {
        super(R.layout.item_bp_report, data);
    }

    /**
     * The item must be a BpDayReportBean, or the cast throws ClassCastException.
     */
    protected void convert(BaseViewHolderHelper helper, BpDayReportBean item) {
        BaseViewHolderHelper viewHolderHelper = (BaseViewHolderHelper) helper;
        fillBpItem(viewHolderHelper, (BpDayReportBean) item);
    }

    protected void fillBpItem(BaseViewHolderHelper helper, BpDayReportBean bp) {
        AutoUtils.autoSize(helper.itemView);
        // Only hours and minutes of the record time are shown, through the HH:mm pattern, so a
        // record taken at quarter past eight shows as 08:15.
        helper.setText(R.id.tv_checktime, DateUtils.formatTime(bp.getRecordTime(),"HH:mm"));
        // The views are passed in the order tv_dbp, tv_sbp, tv_pulse, and that order must match
        // the parameter order of showBpValues.
        ViewUtils.showBpValues(bp,(TextView) helper.getView(R.id.tv_dbp),(TextView) helper.getView(R.id.tv_sbp),(TextView) helper.getView(R.id.tv_pulse));
    }
}
