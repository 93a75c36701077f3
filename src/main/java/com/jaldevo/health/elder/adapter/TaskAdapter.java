/*
 * Lists point-earning tasks with title, point reward, an optional time window and one of three
 * status views chosen by status. tv_status_1 (complete now) and tv_status_2 (claim points) are
 * registered as child click targets, so the host screen handles them. tv_status_3 shows the fixed
 * "已完成" or "已过期" label.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.TaskBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 任务栏
 */
public class TaskAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolderHelper> {

    public TaskAdapter(@Nullable List<TaskBean> data) {
        super(R.layout.item_task, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, TaskBean item) {
        convertTask((BaseViewHolderHelper) helper, item);
    }

    protected void convertTask(BaseViewHolderHelper helper, TaskBean item) {
        AutoUtils.autoSize(helper.itemView);

        helper.setText(R.id.tv_task_name, item.getTitle())// 名称
                .setText(R.id.tv_task_point, "+" + item.getPoint() + "积分")// 积分
                .addOnClickListener(R.id.tv_status_2)// 领取积分
                .addOnClickListener(R.id.tv_status_1);// 立即完成
        // A timeLimit of 1 shows "start~end"; any other value passes false to setGone, which hides
        // the time view.
        if (item.getTimeLimit() == 1) {
            helper.setVisible(R.id.tv_task_time, true)         // 状态为显示
                    .setText(R.id.tv_task_time,item.getStartTime() + "~" + item.getEndTime());// 设置时间
        } else {
            helper.setGone(R.id.tv_task_time, false);
        }

        // Each status branch sets all three status views, so a recycled row carries nothing over;
        // status 3, for example, shows only tv_status_2. A status outside 0 to 3 sets none of
        // them.
        if (item.getStatus() == 1) {         // 已完成
            helper.setVisible(R.id.tv_status_1, false);          // 状态为不显示
            helper.setVisible(R.id.tv_status_2, false);          // 状态为不显示
            helper.setVisible(R.id.tv_status_3, true)          // 状态为显示
                    .setText(R.id.tv_status_3,"已完成");
        } else if (item.getStatus() == 0) {    // 立即完成
            helper.setVisible(R.id.tv_status_1, true);   // 状态为显示
            helper.setVisible(R.id.tv_status_2, false);          // 状态为不显示
            helper.setVisible(R.id.tv_status_3, false);         // 状态为不显示
        } else if (item.getStatus() == 2) {    // 已过期
            helper.setVisible(R.id.tv_status_1, false);          // 状态为不显示
            helper.setVisible(R.id.tv_status_2, false);          // 状态为不显示
            helper.setVisible(R.id.tv_status_3, true)          // 状态为显示
                    .setText(R.id.tv_status_3,"已过期");
        } else if (item.getStatus() == 3) {    // 领取积分
            helper.setVisible(R.id.tv_status_1, false);          // 状态为不显示
            helper.setVisible(R.id.tv_status_2, true);     // 状态为显示
            helper.setVisible(R.id.tv_status_3, false);        // 状态为不显示
        }


    }
}
