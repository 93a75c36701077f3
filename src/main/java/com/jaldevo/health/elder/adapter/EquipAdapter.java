/*
 * Binds EquipBean devices into item_not_bound rows, showing the name, the description, a count of
 * bound users and an image. convert forwards each row to fillEquipItem.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.EquipBean;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class EquipAdapter extends BaseQuickAdapter<EquipBean, BaseViewHolderHelper> {
    public EquipAdapter(@Nullable List data) {
        super(R.layout.item_not_bound, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, EquipBean item) {
        BaseViewHolderHelper viewHolderHelper = (BaseViewHolderHelper) helper;
        fillEquipItem(viewHolderHelper, (EquipBean) item);
    }

    protected void fillEquipItem(BaseViewHolderHelper helper, EquipBean data) {
        AutoUtils.autoSize(helper.itemView);
        helper.setText(R.id.tv_equip_name, data.getName())
                .setText(R.id.tv_equip_desc, data.getContent())
                .setText(R.id.tv_equip_people, data.getBindNumber() + "人已绑定");
                // The image is loaded center-cropped, with icon_default_square passed as its
                // default drawable.
                helper.loadCenterCropImage(R.id.equip_image, data.getImageUrl(), R.drawable.icon_default_square);
    }
}
