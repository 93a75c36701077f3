// Stand-in for BaseRecyclerViewAdapterHelper 2.x's com.chad.library.adapter.base.BaseQuickAdapter:
// a RecyclerView adapter over a list that inflates one item layout, hands each row to convert,
// puts header views before the rows and reports item, child and long clicks by data position.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.entity.IExpandable;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x00000111;
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private LinearLayout mHeaderLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private boolean mOpenAnimationEnable;
    private int mLastAnimatedPosition = -1;

    /** The list is kept, not copied: callers change it and call notifyDataSetChanged. */
    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    /** Binds one row to its item. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Adds a view to the header row above the items; returns its index in that row. */
    public int addHeaderView(View header) {
        boolean first = mHeaderLayout == null;
        if (first) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return mHeaderLayout.getChildCount() - 1;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Nullable
    final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /** Rows fade in the first time they appear. */
    public void openLoadAnimation() {
        mOpenAnimationEnable = true;
    }

    /** The app asks only for ALPHAIN (1), the fade, so every type fades in. */
    public void openLoadAnimation(int animationType) {
        mOpenAnimationEnable = true;
    }

    @Override
    public int getItemCount() {
        // Only header and data rows are counted; BRVAH also counts footer, empty-view and
        // load-more rows, which this stub does not have.
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    /** The view type of the item at a data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        if (viewType == HEADER_VIEW) {
            ViewGroup old = (ViewGroup) mHeaderLayout.getParent();
            if (old != null) {
                old.removeView(mHeaderLayout);
            }
            holder = createBaseViewHolder(mHeaderLayout);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            bindViewClickListener(holder);
        }
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != HEADER_VIEW) {
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (mOpenAnimationEnable && holder.getItemViewType() != HEADER_VIEW && position > mLastAnimatedPosition) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            mLastAnimatedPosition = position;
        }
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /**
     * Makes the holder class named by the subclass's second type argument (K), or a plain
     * BaseViewHolder when the subclass names none.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        for (Class<?> z = getClass(); z != null; z = z.getSuperclass()) {
            Class<?> holderClass = holderClassOf(z.getGenericSuperclass());
            if (holderClass != null) {
                try {
                    Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(view);
                } catch (ReflectiveOperationException e) {
                    // A holder class without a (View) constructor, such as a non-static inner
                    // class, throws here. BRVAH builds inner holders through the enclosing
                    // instance and otherwise falls back to a plain BaseViewHolder.
                    throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private static Class<?> holderClassOf(Type type) {
        if (type instanceof ParameterizedType) {
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<?>) arg;
                }
            }
        }
        return null;
    }

    /** Item and long clicks read the listener at click time, so one set later still works. */
    private void bindViewClickListener(final K holder) {
        // Both listeners are always attached here, and a long click with no listener returns
        // false. BRVAH attaches them only if a listener is already set when the holder is created.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
        holder.itemView.setOnLongClickListener(v -> mOnItemLongClickListener != null
                && mOnItemLongClickListener.onItemLongClick(this, v, holder.getLayoutPosition() - getHeaderLayoutCount()));
    }

    /**
     * Shows the sub rows of the expandable item at an adapter position (headers counted);
     * returns how many rows were added.
     */
    public int expand(int position, boolean animate) {
        int index = position - getHeaderLayoutCount();
        T item = getItem(index);
        if (!(item instanceof IExpandable) || ((IExpandable) item).isExpanded()) {
            return 0;
        }
        IExpandable expandable = (IExpandable) item;
        List<T> subItems = expandable.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        if (count > 0) {
            mData.addAll(index + 1, subItems);
        }
        expandable.setExpanded(true);
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    /** Hides the sub rows (and theirs) of the expanded item at an adapter position. */
    public int collapse(int position, boolean animate) {
        int index = position - getHeaderLayoutCount();
        T item = getItem(index);
        if (!(item instanceof IExpandable) || !((IExpandable) item).isExpanded()) {
            return 0;
        }
        int count = removeSubItems(index);
        ((IExpandable) item).setExpanded(false);
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    private int removeSubItems(int index) {
        List<?> subItems = ((IExpandable) mData.get(index)).getSubItems();
        int count = 0;
        if (subItems != null) {
            for (int i = 0; i < subItems.size(); i++) {
                T row = mData.get(index + 1);
                if (row instanceof IExpandable && ((IExpandable) row).isExpanded()) {
                    removeSubItems(index + 1);
                    ((IExpandable) row).setExpanded(false);
                }
                mData.remove(index + 1);
                count++;
            }
        }
        return count;
    }

    /** Expands every expandable item. */
    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (mData.get(i) instanceof IExpandable && !((IExpandable) mData.get(i)).isExpanded()) {
                expand(i + getHeaderLayoutCount(), false);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }
}
