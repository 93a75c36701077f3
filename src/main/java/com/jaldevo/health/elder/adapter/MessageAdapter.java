/*
 * Binds message entries to item_message rows with a formatted creation time, the content, and a
 * title and icon chosen from the message's category and subCategory codes. For each row, convert
 * forwards to bindMessage, which first resets title, colour and icon and then fills them from the
 * code pair. Only abnormal-result messages (category 1) switch the title to orange.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.MessageBean;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 消息分类
 */

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolderHelper> {

    public MessageAdapter(@Nullable List data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper baseViewHolder, MessageBean o) {
        bindMessage((BaseViewHolderHelper) baseViewHolder, (MessageBean) o);
    }

    protected void bindMessage(BaseViewHolderHelper helper, MessageBean data) {

        AutoUtils.autoSize(helper.itemView);
        // The title colour is reset to the deep colour on every bind, so the orange set for
        // abnormal rows does not stay on a recycled row. Title and icon are cleared likewise.
        helper.setText(R.id.tv_time, DateUtils.formatDate(data.getCreateTime()))
                .setText(R.id.tv_content, data.getContent())
                .setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.text_color_deep))
                .setText(R.id.tv_title, "")
                .setImageResource(R.id.iv_icon, 0);
        // Icon and title come from the category and subCategory pair. A pair not handled below,
        // such as category 0 with subCategory 3 or category 4, keeps the empty title and no icon.
        if (data.getCategory() == 0) {
            // Measurement messages: subCategory 0, 1 and 2 each set their own icon and title. For
            // example, category 0 with subCategory 1 shows the blood sugar icon and the 血糖测量
            // title.
            if (data.getSubCategory() == 0) {
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_bp);
                helper.setText(R.id.tv_title, "【血压测量】");
            } else if (data.getSubCategory() == 1) {
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_bs);
                helper.setText(R.id.tv_title, "【血糖测量】");
            } else if (data.getSubCategory() == 2) {
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_weight);
                helper.setText(R.id.tv_title, "【体脂测量】");
            }
        } else if (data.getCategory() == 1) {
            // Category 1 sets the warning icon and orange title before it checks the subCategory.
            // An unlisted subCategory here still gets the icon and colour but keeps the empty
            // title.
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_abnormality)
                    .setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.text_color_orange));
            if (data.getSubCategory() == 0) {
                helper.setText(R.id.tv_title, "【血压异常】");
            } else if (data.getSubCategory() == 1) {
                helper.setText(R.id.tv_title, "【血糖异常】");
            } else if (data.getSubCategory() == 2) {
                helper.setText(R.id.tv_title, "【体脂异常】");
            }
        } else if (data.getCategory() == 2) {
            // Categories 2, 6 and 7 ignore the subCategory entirely; each maps to one fixed icon
            // and title.
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_record)
                    .setText(R.id.tv_title, "【任务提醒】");
        } else if (data.getCategory() == 3) {
            // Only subCategory 2 is tested here; every other value, including unknown ones, falls
            // into the add-follow branch.
            if (data.getSubCategory() == 2) {
                helper.setText(R.id.tv_title, "【取消关注】")
                        .setImageResource(R.id.iv_icon, R.drawable.icon_message_delfamily);
            } else {
                helper.setText(R.id.tv_title, "【添加关注】")
                        .setImageResource(R.id.iv_icon, R.drawable.icon_message_addfamily);
            }
        } else if (data.getCategory() == 6) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_remind)
                    .setText(R.id.tv_title, "【用药提醒】");
        } else if (data.getCategory() == 7) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_product)
                    .setText(R.id.tv_title, "【推荐商品】");
        } else if (data.getCategory() == 8) {
            // The notice icon is set after these checks, so every category 8 message gets it. That
            // includes one whose subCategory matches none of 0 to 3 and so keeps the empty title.
            if (data.getSubCategory() == 0) {
                helper.setText(R.id.tv_title, "【系统公告】");
            } else if (data.getSubCategory() == 1) {
                helper.setText(R.id.tv_title, "【系统活动】");
            } else if (data.getSubCategory() == 2) {
                helper.setText(R.id.tv_title, "【门店公告】");
            } else if (data.getSubCategory() == 3) {
                helper.setText(R.id.tv_title, "【门店活动】");
            }
            helper.setImageResource(R.id.iv_icon,R.drawable.icon_message_notice);
        }
    }
}
