/*
 * Builds a centred dialog whose content view, size, cancel behaviour and optional theme are
 * collected by the nested Builder and applied when the dialog is created. The builder's values are
 * copied into the dialog's fields by one of two private constructors. They are applied in
 * onCreate, which runs when the dialog is first shown.
 */
package com.jaldevo.health.elder.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * @describe 自定义Dialog
 */

public class ContentDialog extends Dialog {

    /**
     * Copied from the builder at construction and read only in onCreate, so changing the builder
     * after create() has no effect on this dialog.
     */
    private View contentView;
    private boolean canceledOnTouchOutside;
    private boolean cancelable;
    private int width, height;

    private ContentDialog(Builder builder) {
        super(builder.context);
        this.height = builder.height;
        this.width = builder.width;
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.cancelable = builder.cancelable;
        this.contentView = builder.contentView;

    }

    /**
     * Used only when the builder has a theme set; otherwise the single-argument constructor runs
     * with the default dialog theme.
     */
    private ContentDialog(Builder builder, int styleRes) {
        super(builder.context, styleRes);
        this.height = builder.height;
        this.width = builder.width;
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.cancelable = builder.cancelable;
        this.contentView = builder.contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the window attributes are changed, and the cancel flags
        // are applied on the same pass.
        setContentView(contentView);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            layoutParams = window.getAttributes();
        }
        assert layoutParams != null;
        // Width and height go straight into the window's LayoutParams, so they are either pixel
        // sizes or constants such as ViewGroup.LayoutParams.MATCH_PARENT; a size never set on the
        // builder stays 0.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = height;
        layoutParams.width = width;
        window.setAttributes(layoutParams);
    }

    public static final class Builder {
        private View contentView;
        private boolean canceledOnTouchOutside;
        private boolean cancelable = true;
        private Context context;
        private int width, height;
        /**
         * -1 means no theme was chosen; create() tests for it to pick a constructor.
         */
        private int themeResId = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            contentView = view;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setTheme(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * setView must be called first, because the id is looked up in the content view; if there
         * is no content view or no view with that id, this throws NullPointerException.
         */
        public Builder setViewClickListener(@IdRes int viewId, View.OnClickListener listener) {
            contentView.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public ContentDialog create() {
            if (themeResId != -1) {
                return new ContentDialog(this, themeResId);
            } else {
                return new ContentDialog(this);
            }
        }
    }
}
