/*
 * Displays CommentBean reviews in item_comment rows with a star rating, the comment text, a
 * formatted member name and the comment time. convert forwards each row to fillCommentItem.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.CommentBean;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

//评价
public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolderHelper> {

    public CommentAdapter(@Nullable List data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, CommentBean item) {
        BaseViewHolderHelper viewHolderHelper = (BaseViewHolderHelper) helper;
        fillCommentItem(viewHolderHelper, (CommentBean) item);
    }


    protected void fillCommentItem(BaseViewHolderHelper helper, CommentBean data) {
        AutoUtils.autoSize(helper.itemView);
        // The score is unboxed with floatValue, so a null score throws NullPointerException. Touch
        // is turned off so the rating bar shows the score without letting the user change it. Only
        // hours and minutes of the comment time are shown.
        helper.setRatingValue(R.id.ratingbar_comment_score, data.getScore().floatValue())
                .setRatingTouchEnabled(R.id.ratingbar_comment_score, false)
                .setText(R.id.tv_comment_content, data.getContent())
                .setText(R.id.tv_member_name, "用户:"+ StringUtils.formatName(data.getMemberName()))
                .setText(R.id.tv_comment_time, DateUtils.formatTime(data.getCommentTime(),"HH:mm"));
    }
}
