/*
 * View holder helper that adds chainable setters on top of BaseViewHolder. Each method finds a
 * child through the inherited getView by id, casts it to the widget type it expects, changes it
 * and returns this. Covered tasks include Glide image loads, rating bars, RoundTextView colours,
 * compound drawables and nested RecyclerView layout managers. A view id whose widget is not the
 * expected type fails the cast at runtime.
 */
package com.jaldevo.library.base.holder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.library.utils.DrawableLoadTask;
import com.jaldevo.library.utils.ImageLoader;
import com.jaldevo.library.widget.RoundTextView;
import com.jaldevo.library.widget.SmoothCheckBox;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 尽可能的消除RecyclerView对各个控件的逻辑操作，方法支持链式设置
 */
public class BaseViewHolderHelper extends BaseViewHolder {

    public BaseViewHolderHelper(View view) {
        super(view);
    }

    /**
     * 设置评分
     */
    @Override
    public BaseViewHolder setRating(@IdRes int viewId, float value) {
        // The inherited setRating is routed to the MaterialRatingBar version, so the view must be
        // a MaterialRatingBar.
        return setRatingValue(viewId, value);
    }

    /**
     * 文字上添加滑线
     */
    public BaseViewHolderHelper setStrikethrough(@IdRes int id) {
        TextView textView = getView(id);
        // The strikethrough flag is added to the paint's flags, so anti-aliasing stays.
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return this;
    }

    /**
     * 设置View显影
     */
    public BaseViewHolder setVisibility2(@IdRes int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public BaseViewHolderHelper loadCenterCropImage(@IdRes int viewId, String paths, @DrawableRes int defaultImg) {
        ImageView imageView = getView(viewId);

        // The same drawable serves as placeholder and error image. DiskCacheStrategy.NONE stores
        // nothing on disk, so each bind fetches the source again.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(defaultImg)
                .error(defaultImg)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(imageView.getContext())
                .load(paths)
                .apply(requestOptions)
                .into(imageView);

        return this;
    }

    public BaseViewHolderHelper loadImage(@IdRes int viewId, String paths, @DrawableRes int defaultImg) {
        ImageView imageView = getView(viewId);
        // dontAnimate turns off the crossfade, so a recycled row switches images without a fade.
        // Unlike loadCenterCropImage, no crop is applied.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(defaultImg)
                .error(defaultImg)
                .priority(Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(imageView.getContext())
                .load(paths)
                .apply(requestOptions)
                .into(imageView);

        return this;
    }

    public BaseViewHolderHelper loadImageFallback(@IdRes int viewId, String paths, @DrawableRes int defaultImg) {
        ImageView imageView = getView(viewId);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(defaultImg)
                .error(defaultImg)
                .priority(Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(imageView.getContext())
                .load(paths)
                .apply(requestOptions)
                .into(imageView);

        return this;
    }

    public BaseViewHolderHelper setBackgroundImage(@IdRes int viewId, String paths) {
        ViewGroup layout = getView(viewId);
        if (Build.VERSION.SDK_INT >= 3) {
            new DrawableLoadTask(layout.getContext(), layout)
                    .execute(paths);
        }
        return this;
    }

    /**
     * 设置图片着色，红、绿、蓝分量从0-255
     */
    public BaseViewHolderHelper setImageTint(@IdRes int viewId, int color1, int color2, int color3) {
        ImageView imageView = getView(viewId);
        // Alpha is fixed at 255, so the tint is opaque. For example (255, 0, 0) gives 0xFFFF0000.
        // ImageView's setColorFilter(int) uses SRC_ATOP, which paints that colour over every
        // non-transparent pixel.
        imageView.setColorFilter(Color.argb(255, color1, color2, color3));
        return this;
    }

    /**
     * 设置view透明度
     *
     * @param alpha 从0-1
     */
    public BaseViewHolderHelper setViewAlpha(@IdRes int viewId, float alpha) {
        View view = getView(viewId);
        ImageLoader.setViewAlpha(view.getContext(), view, alpha);
        return this;
    }

    /**
     * 设置View是否可用
     */
    public BaseViewHolderHelper setEnabled2(@IdRes int viewId, boolean value) {
        View view = this.getView(viewId);
        view.setEnabled(value);
        return this;
    }

    /**
     * 设置Round的色值，需要看是否需要在改变的时候hide show刷新
     */
    public BaseViewHolderHelper setRoundBackgroundColor(@IdRes int viewId, @ColorRes int backgroundColor) {
        RoundTextView roundTextView = getView(viewId);
        // A colour resource id is passed in, and it is resolved to an ARGB int against the view's
        // context before going to the delegate.
        roundTextView.getDelegate().setBackgroundColor(ContextCompat.getColor(roundTextView.getContext(), backgroundColor));
        return this;
    }

    /**
     * 设置Round的色值，需要看是否需要在改变的时候hide show刷新
     */
    public BaseViewHolderHelper setRoundStrokeColor(@IdRes int viewId, @ColorRes int strokeColor) {
        RoundTextView roundTextView = getView(viewId);
        roundTextView.getDelegate().setStrokeColor(ContextCompat.getColor(roundTextView.getContext(), strokeColor));
        return this;
    }


    public BaseViewHolderHelper setChecked2(@IdRes int viewId, boolean isChecked) {
        SmoothCheckBox smoothCheckBox = getView(viewId);
        smoothCheckBox.setChecked(isChecked);
        return this;
    }

    public BaseViewHolderHelper setDrawableLeft(@IdRes int viewId, @DrawableRes int resId) {
        TextView imageView = getView(viewId);
        // The drawable is drawn at its intrinsic size. The top, right and bottom compound
        // drawables are cleared to null.
        imageView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(imageView.getContext(), resId), null, null, null);
        return this;
    }

    /**
     * 设置RecyclerView的layoutManager
     */
    public BaseViewHolderHelper setLayoutManager2(@IdRes int viewId, LinearLayoutManager layoutManager) {
        RecyclerView recyclerView = getView(viewId);
        // A RecyclerView throws if given a LayoutManager already attached to another RecyclerView,
        // so each bind needs its own instance.
        recyclerView.setLayoutManager(layoutManager);
        return this;
    }

    /**
     * 设置评分
     */
    public BaseViewHolderHelper setRatingValue(@IdRes int viewId, float value) {
        MaterialRatingBar ratingBar = getView(viewId);
        ratingBar.setRating(value);
        return this;
    }

    /**
     * 设置ratingBar是否可拖动
     */
    @SuppressLint("ClickableViewAccessibility")
    public BaseViewHolderHelper setRatingTouchEnabled(@IdRes int viewId, boolean enabled) {
        MaterialRatingBar ratingBar = getView(viewId);
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so a disabled bar cannot be dragged.
                // Returning false leaves touches to the bar's own handling.
                return !enabled;
            }
        });
        return this;
    }
}
