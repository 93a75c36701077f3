/*
 * Renders TagBean items as chips in item_choise_tag and switches the chip's rounded background and
 * text colour by the bean's checked flag. A checked tag shows white text on oval_green, and an
 * unchecked one shows font_color on oval_green_stoke.
 */
package com.jaldevo.health.elder.adapter;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.TagBean;
import com.jaldevo.library.base.adapter.BaseRecycleAdapter;
import com.jaldevo.library.base.holder.RvHolder;

public class ChoiseTagAdapter extends BaseRecycleAdapter<TagBean>{
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_choise_tag;
    }

    @Override
    public void convert(RvHolder holder, TagBean data, int position) {
        holder.setText2(R.id.tv_diease, data.getTag())
                .setRoundBackgroundColor(R.id.tv_diease, data.isChecked()?R.color.oval_green:R.color.oval_green_stoke)
                .setTextColor(R.id.tv_diease, data.isChecked()?R.color.white:R.color.font_color);
    }
}
