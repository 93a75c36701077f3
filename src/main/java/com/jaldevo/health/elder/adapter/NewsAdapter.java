/*
 * Binds news entries to item_news rows: a center-cropped cover image loaded from its URL, the
 * title, a formatted publish time, read and like counts, and a summary. convert forwards each row
 * to bindNews.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.NewsBean;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 资讯
 */

public class NewsAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolderHelper> {

    public NewsAdapter(@Nullable List data) {
        super(R.layout.item_news, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper baseViewHolder, NewsBean o) {
        bindNews((BaseViewHolderHelper) baseViewHolder, (NewsBean) o);
    }
    protected void bindNews(BaseViewHolderHelper helper, NewsBean item) {
        AutoUtils.autoSize(helper.itemView);
        // icon_default_square is the placeholder handed to the image loader. The counts follow
        // fixed labels with no space, so a read count of 12 appears as 阅读12 and a like count of 3
        // as 点赞3.
        helper.loadCenterCropImage(R.id.iv_news,item.getImageUrl(),R.drawable.icon_default_square)
                .setText(R.id.tv_title,item.getName())
                .setText(R.id.tv_news_time, DateUtils.formatDate(item.getPublishAt()))
                .setText(R.id.tv_read,"阅读"+item.getReadCount())
                .setText(R.id.tv_zan,"点赞"+item.getZanCount())
                .setText(R.id.tv_desc,item.getRemarks());
    }
}
