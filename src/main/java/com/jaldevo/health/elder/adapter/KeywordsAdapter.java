/*
 * Binds search keyword beans to the search text item layout; convert forwards each row to
 * bindItem, which rescales the recycled row and puts the bean's keywords string into its text
 * view.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.KeywordsBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * @description 关键字Adapter
 */

public class KeywordsAdapter extends BaseQuickAdapter<KeywordsBean, BaseViewHolderHelper> {
    public KeywordsAdapter(@Nullable List<KeywordsBean> data) {
        super(R.layout.item_search_text, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, KeywordsBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolderHelper helper, KeywordsBean dataBean) {
        AutoUtils.autoSize(helper.itemView);
        helper.setText(R.id.tv_search_keywords, dataBean.getKeywords());
    }
}
