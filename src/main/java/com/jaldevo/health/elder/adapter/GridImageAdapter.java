/*
 * Runs a picker grid of chosen local media that ends in an add cell while there is room for more.
 * getItemCount and isAddPosition together place the add cell right after the last media item, and
 * bindHolder routes that cell's clicks to OnAddClickListener. Each image cell gets a delete
 * control that removes its item from mediaList and sends matching notifications, plus an optional
 * item click listener. mediaList and maxCount are the only state that decides how many cells exist
 * and which cell is the add cell.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.holder.RvHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter {

    private List<LocalMedia> mediaList = new ArrayList<>();
    private int maxCount = 9;
    protected OnItemClickListener itemClickListener;
    private OnAddClickListener addListener;

    public interface OnAddClickListener {
        void onAddClick();
    }

    public GridImageAdapter(OnAddClickListener addListener) {
        this.addListener = addListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((RvHolder) holder, position);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Keeps the given list itself and sends no change notification, so the caller must refresh the
     * adapter, and deletions made here also change the caller's list.
     */
    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public int getItemCount() {
        // One extra cell for the add button while below the limit: with maxCount 9, three items
        // give four cells with index 3 as the add cell, and nine items give nine cells.
        return mediaList.size() < maxCount ? mediaList.size() + 1 : mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isAddPosition(position) ? 1 : 2;
    }

    @NonNull
    public RvHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; the type only changes what bindHolder puts into
        // it.
        return RvHolder.create(parent, R.layout.item_filter_image);
    }

    private boolean isAddPosition(int position) {
        // The add cell sits at index mediaList.size(), which is 0 for an empty list; when the grid
        // is full that index equals the item count, so no position matches.
        int p = mediaList.size() > 0 ? mediaList.size() : 0;
        return position == p;
    }

    public void bindHolder(@NonNull RvHolder holder, int position) {
        holder.setRatioHeight(R.id.layout_image, 1.0f / 3.0f, 30f);
        if (getItemViewType(position) == 1) {//添加截图
            holder.setImageResource2(R.id.fiv, R.drawable.add_image)
                    .setOnClickListener2(R.id.fiv, (v) -> {
                        addListener.onAddClick();
                    }).setVisibility3(R.id.ll_del, View.INVISIBLE);
        } else {//显示已添加的截图
            holder.setVisibility3(R.id.ll_del, View.VISIBLE)
                    .setOnClickListener2(R.id.ll_del, (v) -> {
                        // The position is read at click time because earlier deletions shift rows
                        // after this holder was bound.
                        int index = holder.getAdapterPosition();
                        // 这里有时会返回-1 造成数据下标越界异常
                        if (index != RecyclerView.NO_POSITION) {
                            mediaList.remove(index);
                            notifyItemRemoved(index);
                            // A full grid had no add cell; it comes back after the last item.
                            if (mediaList.size() == maxCount - 1) {
                                notifyItemInserted(mediaList.size());
                            }
                            notifyItemRangeChanged(index, mediaList.size());
                            Logger.log("TAG", index + "--->remove after:" + mediaList.size());
                        }
                    });
            LocalMedia media = mediaList.get(position);
            String path;
            // Chooses the file to show: the crop output when cropped but not compressed, the
            // compressed file whenever compression happened, otherwise the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            holder.loadImage(R.id.fiv, path);
            // The listener is read at bind time, so one set later reaches only rows bound after
            // that.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    itemClickListener.onItemClick(adapterPosition, v);
                });
            }
        }
    }

    /**
     * 设置item的点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
