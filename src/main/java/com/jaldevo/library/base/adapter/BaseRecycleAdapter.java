/*
 * Generic RecyclerView adapter. Subclasses supply a layout per view type and fill each RvHolder in
 * convert, while this class owns the list, item clicks and optional single or multiple choice.
 * Choice state lives in three places that must agree: the checkedStates map from position to
 * checked, the checkedCount counter, and the Checkable items themselves. The click path in
 * createHolder and setItemChecked each update all three and call notifyItemChanged. setData
 * replaces the list and resets choice state, and setChoiceMode must be given a mode other than
 * NONE before any selection, because that call creates checkedStates.
 */
package com.jaldevo.library.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;

import com.jaldevo.library.base.holder.RvHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类
 */

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter {

    /**
     * 数据源
     */
    private List<T> dataList;
    /**
     * 条目点击事件监听接口
     */
    private OnItemClickListener onItemClickListener;
    /**
     * 默认choice模式，并且没有请求过checked
     */
    private int choiceMode = AbsListView.CHOICE_MODE_NONE;
    /**
     * 用于存放每一个item是否checked的集合
     */
    private SparseBooleanArray checkedStates;
    /**
     * checked的条目数目
     */
    private int checkedCount;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked, so every holder must come from createHolder.
        bindHolder((RvHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 创建rv的holder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public RvHolder createHolder(ViewGroup parent, int viewType) {
        // The listener is attached once per holder and reads the index at click time through
        // getAdapterPosition, so a recycled holder reports the item it currently shows.
        final RvHolder holder = RvHolder.create(parent, getItemLayoutId(viewType));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION can occur while the layout is changing or after a removal; the click
                // is then dropped entirely, including the item listener.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (choiceMode != AbsListView.CHOICE_MODE_NONE) {
                    // Items that do not implement Checkable are not toggled, but they still reach
                    // the item listener.
                    if (dataList.get(adapterPosition) instanceof Checkable) {
                        if (choiceMode == AbsListView.CHOICE_MODE_SINGLE) {
                            // Example: with position 2 checked, clicking 2 gives checkedPosition
                            // -1 and clears everything, which deselects it; clicking 5 instead
                            // unchecks item 2, refreshes it, then stores only 5.
                            int checkedPosition = checkedStates.get(adapterPosition, false) ? -1 : adapterPosition;
                            // Single mode keeps at most one entry, so index 0 of the map is the
                            // previously checked position.
                            if (checkedCount == 1 && checkedStates.valueAt(0)) {
                                int lastCheckedPosition = checkedStates.keyAt(0);
                                //将上一次点击的数据改为不选中
                                ((Checkable) dataList.get(lastCheckedPosition)).setChecked(false);
                                notifyItemChanged(lastCheckedPosition);
                            }
                            if (checkedPosition != -1) {
                                checkedStates.clear();
                                checkedStates.put(checkedPosition, true);
                                checkedCount = 1;
                                //将当前点击数据改为选中
                                ((Checkable) dataList.get(adapterPosition)).setChecked(true);
                            } else {
                                checkedStates.clear();
                                checkedCount = 0;
                            }
                        } else if (choiceMode == AbsListView.CHOICE_MODE_MULTIPLE) {
                            // Example: tapping position 3 twice stores true and then false, moving
                            // checkedCount from n to n+1 and back to n; toggle keeps the item's
                            // own flag in step.
                            boolean newState = !checkedStates.get(adapterPosition, false);
                            checkedStates.put(adapterPosition, newState);
                            ((Checkable) dataList.get(adapterPosition)).toggle();
                            if (newState) {
                                checkedCount++;
                            } else {
                                checkedCount--;
                            }
                        }
                        //刷新界面(选中或取消选中时)
                        notifyItemChanged(adapterPosition);
                    }
                }
                //item点击事件监听
                if (onItemClickListener != null) {
                    // Called after the choice update, so the listener sees the new checked state;
                    // it also fires in CHOICE_MODE_NONE.
                    onItemClickListener.onItemClick(adapterPosition, v);
                }
            }
        });
        return holder;
    }

    public void bindHolder(RvHolder holder, int position) {
        // Passes convert the element at the same index that getItemCount counted.
        convert(holder, dataList.get(position), position);
    }

    /**
     * 获取每一项的布局id
     * @param viewType
     * @return
     */
    protected abstract int getItemLayoutId(int viewType);

    /**
     * 数据绑定和UI更新
     *
     * @param holder
     * @param data
     * @param position
     */
    protected abstract void convert(RvHolder holder, T data, int position);

    /**
     * 条目点击事件监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(int viewPosition, View view);
    }

    /**
     * 设置点击条目监听事件
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置choiceMode
     * @param choiceMode
     */
    public void setChoiceMode(int choiceMode) {
        // Switching back to NONE keeps the existing map and count; only the first switch away from
        // NONE allocates the map.
        this.choiceMode = choiceMode;
        if (this.choiceMode != AbsListView.CHOICE_MODE_NONE && checkedStates == null) {
            checkedStates = new SparseBooleanArray(0);
        }
    }

    /**
     * 从外部设置一个条目的checked状态
     * @param position
     * @param value
     */
    public void setItemChecked(int position, boolean value) {
        if (choiceMode != AbsListView.CHOICE_MODE_NONE) {
            if (choiceMode == AbsListView.CHOICE_MODE_MULTIPLE) {
                // get returns false for a missing key, so a position never touched counts as
                // unchecked; checkedCount moves only on a real change, e.g. setting position 4 to
                // true twice adds 1 once.
                boolean oldValue = checkedStates.get(position);
                checkedStates.put(position, value);
                if (oldValue != value) {
                    if (value) {
                        checkedCount++;
                    } else {
                        checkedCount--;
                    }
                }
            } else {
                // In single mode the map is cleared when checking any position or unchecking the
                // currently checked one; unchecking some other position leaves the current
                // selection as it is.
                boolean updateIds = (value || isItemChecked(position));
                if (updateIds) {
                    if (checkedCount > 0 && checkedStates.valueAt(0)) {
                        int lastCheckedPosition = checkedStates.keyAt(0);
                        // When a different position held the check, that item is unchecked and
                        // refreshed; re-checking the same position skips the extra refresh.
                        boolean changedTheSame = lastCheckedPosition != position;
                        if (changedTheSame) {
                            //将上一次点击的数据改为不选中
                            ((Checkable) dataList.get(lastCheckedPosition)).setChecked(false);
                            notifyItemChanged(lastCheckedPosition);
                        }
                    }
                    checkedStates.clear();
                }
                if (value) {
                    checkedStates.put(position, true);
                    checkedCount = 1;
                } else if (checkedStates.size() == 0 || !checkedStates.valueAt(0)) {
                    // After a clear the map is empty, so the count drops to 0; if the map still
                    // holds a true entry, the count is left unchanged.
                    checkedCount = 0;
                }
            }
            // The item's own flag is set only when it implements Checkable, but the map and the
            // count above are updated regardless.
            if (dataList.get(position) instanceof Checkable) {
                ((Checkable) dataList.get(position)).setChecked(value);
            }
            notifyItemChanged(position);
        }
    }

    private boolean isItemChecked(int position) {
        // Returns false in NONE mode or when the map was never created, instead of reading it.
        return choiceMode != AbsListView.CHOICE_MODE_NONE
                && checkedStates != null
                && checkedStates.get(position);
    }

    /**
     * 设置数据源
     *
     * @param list 数据源
     */
    public void setData(List<T> list) {
        // The adapter keeps its own list and copies the elements in, so later changes to the
        // caller's list are not seen until setData is called again.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        // Selection is reset because the stored positions would no longer match the new items; the
        // items' own Checkable flags are left as they are.
        if (checkedStates != null) {
            checkedStates.clear();
        }
        checkedCount = 0;
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
        }
        //刷新数据
        notifyDataSetChanged();
    }

    /**
     * 获取数据源
     *
     * @return 数据源
     */
    public List<T> getData() {
        // Returns the internal list itself; changes made through it trigger no notifications.
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id means ids stay stable only while items do not move.
        return position;
    }

}
