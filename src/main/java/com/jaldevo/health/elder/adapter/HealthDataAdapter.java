/*
 * Renders health readings, each row showing a name, a value, a time and an add icon whose clicks
 * go to the base adapter's child click handling. bindItem picks one of four displays from the
 * category and whether a value exists. Category 0 formats the value alone and shows the datetime
 * as given, while every other category formats the value with the bean's unit and shows the time
 * in MM-dd HH:mm form.
 */
package com.jaldevo.health.elder.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.HealthData;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * @description 健康数据Adapter
 */

public class HealthDataAdapter extends BaseQuickAdapter<HealthData, BaseViewHolderHelper> {
    private Context context;//上下文
     public HealthDataAdapter(Context context, @Nullable List<HealthData> data) {
        super(R.layout.item_health_data, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, HealthData item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolderHelper helper, HealthData dataBean) {
        AutoUtils.autoSize(helper.itemView);
        if (dataBean.getCategory() == 0) {
            if (dataBean.getValue() != null) {
                helper.setText(R.id.tv_value, ViewUtils.formatValue(context,String.valueOf(dataBean.getValue()),26, R.color.colorPrimaryDark))
                        .setText(R.id.tv_time, dataBean.getDatetime());
            }else {
                // With no value, category 0 shows a formatted zero and other categories show "--"
                // with an empty unit. tv_time is cleared in both cases.
                helper.setText(R.id.tv_value, ViewUtils.formatValue(context,StringUtils.formatNumber(0),26, R.color.colorPrimaryDark))
                        .setText(R.id.tv_time, "");
            }
        } else {
            // Unlike category 0, the value here carries dataBean.getUnit() and the datetime is
            // reformatted rather than shown raw.
            if (dataBean.getValue() != null) {
                helper.setText(R.id.tv_value, ViewUtils.formatValueWithUnit(context,String.valueOf(dataBean.getValue()), R.color.colorPrimaryDark,dataBean.getUnit()))
                        .setText(R.id.tv_time, DateUtils.formatDate(dataBean.getDatetime(),"MM-dd HH:mm"));
            }else {
                helper.setText(R.id.tv_value, ViewUtils.formatValueWithUnit(context,"--", R.color.colorPrimaryDark,""))
                        .setText(R.id.tv_time, "");
            }
        }
        // Runs on every path: the add icon gets the same fixed RGB tint and is registered for
        // child clicks, so the host handles it through the adapter's child click listener.
        helper.setImageTint(R.id.iv_add, 43, 111, 255)
                .setText(R.id.tv_name, dataBean.getName())

                .addOnClickListener(R.id.iv_add);
    }
}
