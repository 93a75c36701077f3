/*
 * Displays each string as a tag, inflating item_tag for every position and writing the string into
 * tv_tag through the RvHolder.
 */
package com.jaldevo.health.elder.adapter;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.base.adapter.BaseRecycleAdapter;
import com.jaldevo.library.base.holder.RvHolder;

/**
 * 文本标签
 */
public class TagAdapter extends BaseRecycleAdapter<String> {

    @Override
    public int getItemLayoutId(int i) {
        // Same layout for every position.
        return R.layout.item_tag;
    }

    @Override
    public void convert(RvHolder rvHolder, String s, int i) {
        rvHolder.setText2(R.id.tv_tag, s);
    }

}
