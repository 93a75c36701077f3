/*
 * Lists medication reminders. Each row shows the reminder time, a status badge whose text and
 * colors depend on the item's status and on the display type given to the constructor, and a
 * nested vertical list of that reminder's medicines. The badge is enabled only for status 0 and is
 * registered as a child click target, so the hosting screen handles taps on it. Tapping a medicine
 * opens MedicationInfoActivity with that medicine's id.
 */
package com.jaldevo.health.elder.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.activity.MedicationInfoActivity;
import com.jaldevo.health.elder.bean.RemindBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 提醒列表
 */
public class RemindAdapter extends BaseQuickAdapter<RemindBean, BaseViewHolderHelper> {

    // 设置显示类型
    private int type;

    public RemindAdapter(@Nullable List<RemindBean> data, int type) {
        super(R.layout.item_remind, data);
        this.type = type;
    }
    @Override
    protected void convert(BaseViewHolderHelper helper, RemindBean item) {
        convertRemind((BaseViewHolderHelper) helper, item);
    }

    // 提醒
    protected void convertRemind(BaseViewHolderHelper helper, RemindBean item) {
        AutoUtils.autoSize(helper.itemView);
        helper.setEnabled2(R.id.tv_remind_status, item.getStatus() == 0)// 右侧标识
                .setText(R.id.tv_remind_time, DateUtils.formatDate(item.getRemindAt() + ":00", "HH:mm"))// 时间
                .addOnClickListener(R.id.tv_remind_status);
        // Any type other than 1 or 16 sets no badge text or colors here.
        if (type == 1) {
            if (item.getStatus() == 0) { // 去服用
                helper.setRoundBackgroundColor(R.id.tv_remind_status, R.color.colorPrimary)// 右侧标记颜色
                        .setRoundStrokeColor(R.id.tv_remind_status, R.color.colorPrimaryDark)// 右侧标记边框颜色
                        .setText(R.id.tv_remind_status,"去服用");
            } else {
                helper.setRoundBackgroundColor(R.id.tv_remind_status, R.color.color_d8)
                        .setRoundStrokeColor(R.id.tv_remind_status, R.color.color_d8);
                // Only statuses 1, 2 and 3 get a label in this branch.
                if (item.getStatus() == 1) {
                    helper.setText(R.id.tv_remind_status,"已服用");
                } else if (item.getStatus() == 2) {
                    helper.setText(R.id.tv_remind_status,"未开始");
                } else if (item.getStatus() == 3) {
                    helper.setText(R.id.tv_remind_status,"未服用");
                }

            }
        } else if (type == 16) {
            helper.setRoundBackgroundColor(R.id.tv_remind_status, R.color.color_d8);
            if (item.getStatus() == 1) {
                helper.setText(R.id.tv_remind_status,"已服用");
            } else if (item.getStatus() == 2) {
                helper.setText(R.id.tv_remind_status,"未开始");
            } else if (item.getStatus() == 3 || item.getStatus() == 0) {
                helper.setText(R.id.tv_remind_status,"未服用");
            }
        }

        RecyclerView recyclerview = helper.getView(R.id.recyclerview);
        helper.setVisibility2(R.id.recyclerview, View.VISIBLE);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // A new layout manager and MedicationAdapter are created on every bind, so a recycled row
        // shows only the current reminder's medicines.
        MedicationAdapter medicationAdapter = new MedicationAdapter(item.getMedicine());
        recyclerview.setAdapter(medicationAdapter);
        medicationAdapter.setOnItemClickListener((adapter, itemview, position) -> {
            Intent intent = new Intent(mContext, MedicationInfoActivity.class);
            // The lambda captures this row's item, so position indexes into that reminder's own
            // medicine list.
            Logger.log("TAG", "药品名称: " + (item.getMedicine().get(position)).getName());
            intent.putExtra("id", item.getMedicine().get(position).getId());
            mContext.startActivity(intent);
        });

    }

}
