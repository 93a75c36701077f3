/*
 * Standalone RecyclerView holder that can be built only through create(), which inflates an item
 * layout. getView caches child lookups in a SparseArray keyed by view id, so repeated binds skip
 * findViewById. Every setter goes through getView and returns this for chaining. Setters cover
 * text, colours, visibility, images, click listeners and a height derived from the screen width.
 */
package com.jaldevo.library.base.holder;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jaldevo.library.utils.DisplayUtils;
import com.jaldevo.library.widget.RoundTextView;

public class RvHolder extends RecyclerView.ViewHolder {
    private final View rootView;

    private final SparseArray<View> viewCache;

    /**
     * The constructor is private, so create() is the only way to build a holder.
     */
    private RvHolder(View view) {
        super(view);
        this.rootView = view;
        this.viewCache = new SparseArray<>();
    }

    /**
     * 创建一个Holder
     */
    public static RvHolder create(ViewGroup viewGroup, @LayoutRes int resource) {
        // Passing the parent gives the item the correct layout params. attachToRoot is false
        // because RecyclerView attaches the item itself.
        View item = LayoutInflater.from(viewGroup.getContext()).inflate(resource, viewGroup, false);
        return new RvHolder(item);
    }

    /**
     * 拿到需要的控件
     */
    public <T extends View> T getView(int viewId) {
        View v = this.viewCache.get(viewId);
        // A failed lookup stores null, and get then returns null again, so a missing id is
        // searched on every call.
        if (null == v) {
            v = this.rootView.findViewById(viewId);
            viewCache.put(viewId, v);
        }

        // The cast is unchecked. A wrong type surfaces as a ClassCastException where the caller
        // assigns the result.
        return (T) v;
    }

    public RvHolder setText2(@IdRes int viewId, String value) {
        TextView textView = getView(viewId);
        textView.setText(value);
        return this;
    }

    public RvHolder setTextColor(@IdRes int viewId, @ColorRes int colorId) {
        TextView textView = this.getView(viewId);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorId));
        return this;
    }

    public RvHolder setVisibility3(@IdRes int viewId, int visibility) {
        View view = this.getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public RvHolder setImageResource2(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView imageView = (ImageView) this.getView(viewId);
        imageView.setImageResource(imageResId);
        return this;
    }

    public RvHolder setRoundBackgroundColor(@IdRes int viewId, @ColorRes int backgroundColor) {
        RoundTextView roundTextView = this.getView(viewId);
        roundTextView.getDelegate().setBackgroundColor(ContextCompat.getColor(roundTextView.getContext(), backgroundColor));
        return this;
    }

    public RvHolder setOnClickListener2(@IdRes int viewId, View.OnClickListener listener) {
        View view = this.getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public RvHolder loadImage(@IdRes int viewId, String paths) {
        ImageView imageView = getView(viewId);
        // DiskCacheStrategy.ALL caches on disk, unlike the helper class's loads that use NONE.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(imageView.getContext())
                .load(paths)
                .apply(requestOptions)
                .into(imageView);

        return this;
    }

    //比例高度设置
    public RvHolder setRatioHeight(@IdRes int viewId, float ratio, float max) {
        View view = this.getView(viewId);
        // Height is (screen width − max) × ratio, cut to an int. For example, width 1080, max 40
        // and ratio 0.5 give (1080 − 40) × 0.5 = 520.
        int height = (int) ((1f * DisplayUtils.getScreenWidth(view.getContext()) - max) * ratio);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The params object is changed in place. setLayoutParams is then needed so the view
        // requests a new layout.
        lp.height = height;
        view.setLayoutParams(lp);
        return this;
    }
}
