/*
 * Shows the points leaderboard, one member per row with an avatar, a name, a points label and a
 * rank. Ranks above 3 appear as numbered text, for example rank 7 as "7.", while ranks 1 to 3 show
 * a medal image instead.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.ResourceIds;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * @description 积分排行Adapter
 */

public class LeaderboardAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolderHelper> {

    public LeaderboardAdapter(@Nullable List<MemberBean> data) {
        super(R.layout.item_leaderboard, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, MemberBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolderHelper helper, MemberBean dataBean) {
        AutoUtils.autoSize(helper.itemView);

        // The drawable argument is the women icon for gender 1 and the man icon for any other
        // gender value.
        helper.loadImageFallback(R.id.iv_header, dataBean.getAvatarUrl(), dataBean.getGender() == 1 ? R.drawable.icon_header_women : R.drawable.icon_header_man)
                .setText(R.id.tv_member_name, dataBean.getName())
                .setText(R.id.tv_member_point, dataBean.getPoint() + "积分");
        if (dataBean.getRanking() > 3) {
            helper.setVisible(R.id.tv_ranking, true)
                    .setVisible(R.id.iv_medal, false)
                    .setText(R.id.tv_ranking, dataBean.getRanking() + ".");
        } else {
            helper.setVisible(R.id.tv_ranking, false)
                    .setVisible(R.id.iv_medal, true)
                    .setImageResource(R.id.iv_medal, ResourceIds.MEDAL_ICONS[dataBean.getRanking() - 1]);
        }
    }
}
