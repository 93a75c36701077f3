/*
 * Renders consultation records as a chat timeline where category 0 rows sit on the sending side
 * and every other category on the receiving side. bindItem shows that side's card and hides the
 * other side's card and image list. It shows the text only when there is a description and fills a
 * nested two-column image grid when the record has images. Tapping a thumbnail opens
 * PhotoViewActivity with the tapped index and the record's full image list.
 */
package com.jaldevo.health.elder.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.activity.PhotoViewActivity;
import com.jaldevo.health.elder.bean.ImageBean;
import com.jaldevo.health.elder.bean.InquiryRecordBean;
import com.jaldevo.health.elder.utils.FullyGridLayoutManager;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @description 问诊记录Adapter
 */

public class InquiryChartAdapter extends BaseQuickAdapter<InquiryRecordBean, BaseViewHolderHelper> {
    /**
     * Overwritten on every bind that has images, so it refers only to the nested adapter created
     * most recently, not to any particular row.
     */
    ChartImageAdapter chartImageAdapter;
    Context context;

    public InquiryChartAdapter(Context context, @Nullable List<InquiryRecordBean> data) {
        super(R.layout.item_inquiry_record, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, InquiryRecordBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolderHelper helper, InquiryRecordBean dataBean) {
        AutoUtils.autoSize(helper.itemView);
        boolean hasDescription = StringUtils.isNotEmpty((CharSequence) dataBean.getDescription());
        // getImage must not return null here; an empty list hides the image grid.
        boolean hasImages = dataBean.getImage().size() > 0;

        helper.setText(R.id.tv_time, dataBean.getRecordAt());
        // Each branch sets views on both sides because rows are recycled: a holder last used for
        // the other side would otherwise keep that side's card visible.
        if (dataBean.getCategory() == 0) {//发送方
            helper.setVisibility2(R.id.tv_send, hasDescription ? View.VISIBLE : View.GONE)
                    .setText(R.id.tv_send, dataBean.getDescription())
                    .setGone(R.id.cardview_send, true)
                    .setGone(R.id.cardview_receive, false)
                    .setGone(R.id.recyclerview_receive, false);
            RecyclerView recyclerView = helper.getView(R.id.recyclerview_send);
            // Visibility is set before the images check so a recycled row that once had images
            // hides its grid when this record has none.
            recyclerView.setVisibility(hasImages ? View.VISIBLE : View.GONE);
            if (hasImages) {
                recyclerView.setNestedScrollingEnabled(false);
                // 设置固定大小
                recyclerView.setHasFixedSize(true);
                // 每个RecyclerView需要自己的LayoutManager
                recyclerView.setLayoutManager(new FullyGridLayoutManager(context, 2, FullyGridLayoutManager.VERTICAL, false));
                // A fresh adapter and layout manager are made on each bind with images, replacing
                // whatever the recycled RecyclerView held.
                chartImageAdapter = new ChartImageAdapter(dataBean.getImage());
                recyclerView.setAdapter(chartImageAdapter);
                // position indexes dataBean.getImage(), and the same list is put into the extras
                // as Serializable, so its runtime type must be serializable.
                chartImageAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position);
                    bundle.putSerializable("images", (Serializable) dataBean.getImage());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
            }
        } else {//接收方
            helper.setVisibility2(R.id.tv_receive, hasDescription ? View.VISIBLE : View.GONE)
                    .setText(R.id.tv_receive, dataBean.getDescription())
                    .setGone(R.id.cardview_receive, true)
                    .setGone(R.id.cardview_send, false)
                    .setGone(R.id.recyclerview_send, false);
            // Mirrors the sending branch for the receive-side views.
            RecyclerView recyclerView = helper.getView(R.id.recyclerview_receive);
            recyclerView.setVisibility(hasImages ? View.VISIBLE : View.GONE);
            if (hasImages) {
                recyclerView.setNestedScrollingEnabled(false);
                // 设置固定大小
                recyclerView.setHasFixedSize(true);
                // 每个RecyclerView需要自己的LayoutManager
                recyclerView.setLayoutManager(new FullyGridLayoutManager(context, 2, FullyGridLayoutManager.VERTICAL, false));
                chartImageAdapter = new ChartImageAdapter(dataBean.getImage());
                recyclerView.setAdapter(chartImageAdapter);
                chartImageAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position);
                    bundle.putSerializable("images", (Serializable) dataBean.getImage());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
            }
        }
    }

    // 图片列表Adapter
    public class ChartImageAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolderHelper> {

        public ChartImageAdapter(@Nullable List<ImageBean> data) {
            super(R.layout.item_filter_image, data);
        }

        @Override
        protected void convert(BaseViewHolderHelper helper, ImageBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolderHelper helper, ImageBean dataBean) {
            AutoUtils.autoSize(helper.itemView);
            // Uses the thumbnail URL and hides the layout's delete control, so these cells only
            // display and open images.
            helper.loadCenterCropImage(R.id.fiv, dataBean.getImageUrlThumb(), R.drawable.icon_default_square).setGone(R.id.ll_del, false);
        }
    }
}
