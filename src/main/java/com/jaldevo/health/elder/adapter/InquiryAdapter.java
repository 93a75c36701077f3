/*
 * Lists consultation entries, showing the member name, the description and the creation time in
 * each row, with convert passing every row to bindItem.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.InquiryBean;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * @description 问诊列表Adapter
 */
public class InquiryAdapter extends BaseQuickAdapter<InquiryBean, BaseViewHolderHelper> {
    public InquiryAdapter(@Nullable List<InquiryBean> data) {
        super(R.layout.item_inquiry, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, InquiryBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolderHelper helper, InquiryBean dataBean) {
        AutoUtils.autoSize(helper.itemView);
        // The member name goes through StringUtils.formatName before the 用户: prefix is added, so
        // the label shows the formatted name rather than the raw one.
        helper.setText(R.id.tv_member_name, "用户:" + StringUtils.formatName(dataBean.getMemberName()))
                .setText(R.id.tv_content, dataBean.getDescription())
                .setText(R.id.tv_datetime, dataBean.getCreateTime());
    }
}
