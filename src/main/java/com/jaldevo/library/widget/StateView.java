/*
 * A FrameLayout that stands in for a target view. inject places it in the target's parent,
 * directly after the target and with the target's layout params. The show methods swap visibility:
 * this view and one of its three children (loading, empty, retry) become visible, and the target
 * goes GONE; showContent does the reverse. Each child is inflated on first use and reused
 * afterwards. Most public methods are aliases that delegate to showLoading, hideLoading, showEmpty
 * or showRetry.
 */
package com.jaldevo.library.widget;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldevo.library.R;

/**
 * 状态view：加在目标view旁边，与它共用布局参数。显示加载中、空、重试时目标view隐藏、本view显示，
 * showContent反过来。
 */
public class StateView extends FrameLayout {

    /**
     * Always kept at the opposite visibility to this view by show and showContent.
     */
    private final View target;
    private View loadingView;
    private View emptyView;
    private View retryView;
    private OnRetryClickListener onRetryClickListener;

    private StateView(View target) {
        super(target.getContext());
        this.target = target;
        // Starts GONE, so the target stays visible until a show method is called.
        setVisibility(GONE);
    }

    /**
     * 目标view必须已经在父布局里
     */
    public static StateView inject(View target) {
        // getParent is null for a target not yet in a layout, and the addView call below then
        // throws NullPointerException.
        ViewGroup parent = (ViewGroup) target.getParent();
        StateView stateView = new StateView(target);
        // Index + 1 puts this view right after the target, so in a LinearLayout it takes the
        // target's slot once the target is GONE.
        parent.addView(stateView, parent.indexOfChild(target) + 1, target.getLayoutParams());
        return stateView;
    }

    public static StateView wrap(View target) {
        return inject(target);
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void showContent() {
        setVisibility(GONE);
        target.setVisibility(VISIBLE);
    }

    public void showLoading(String message) {
        if (loadingView == null) {
            // Only the first call inflates; later calls just replace the message text.
            loadingView = inflate(R.layout.loading);
        }
        ((TextView) loadingView.findViewById(R.id.tv_text)).setText(message);
        show(loadingView);
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoadingDialog(String message) {
        showLoading(message);
    }

    public void showProgress(String message) {
        showLoading(message);
    }

    public void showProgress() {
        showLoading();
    }

    public void onLoadStart() {
        showLoading();
    }

    /**
     * 正在显示加载中时换回内容，其他状态不变
     */
    public void hideLoading() {
        // Acts only while loading is the visible state; for example, after showEmpty, hideLoading
        // leaves the empty view in place.
        if (isShowing(loadingView)) {
            showContent();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    public void finishLoading() {
        hideLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    public void showEmpty(String message, @DrawableRes int icon) {
        if (emptyView == null) {
            // Inflated once; each call then resets both the message and the icon.
            emptyView = inflate(R.layout.layout_state_empty);
        }
        ((TextView) emptyView.findViewById(R.id.tv_state_message)).setText(message);
        ((ImageView) emptyView.findViewById(R.id.iv_state_icon)).setImageResource(icon);
        show(emptyView);
    }

    public void showEmpty(String message) {
        showEmpty(message, R.drawable.ic_state_empty);
    }

    public void showEmpty() {
        showEmpty("暂无数据");
    }

    public void showEmptyMessage(String message) {
        showEmpty(message);
    }

    /**
     * 点击重试view时回调OnRetryClickListener
     */
    public void showRetry() {
        if (retryView == null) {
            retryView = inflate(R.layout.layout_state_retry);
            // The listener field is read at click time, so a listener set after the retry view
            // exists still receives clicks.
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRetryClickListener != null) {
                        onRetryClickListener.onRetryClick();
                    }
                }
            });
        }
        show(retryView);
    }

    public void showError() {
        showRetry();
    }

    private View inflate(@LayoutRes int layout) {
        // Passing this as parent without attaching applies the layout's layout_ attributes as
        // FrameLayout params; addView then attaches it explicitly.
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        addView(view);
        return view;
    }

    private boolean isShowing(View view) {
        // Requires both this container and the child to be visible; a child left VISIBLE inside a
        // GONE container does not count.
        return view != null && getVisibility() == VISIBLE && view.getVisibility() == VISIBLE;
    }

    private void show(View view) {
        // Every child other than the requested one is set GONE, so only one state shows at a time.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == view ? VISIBLE : GONE);
        }
        target.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
