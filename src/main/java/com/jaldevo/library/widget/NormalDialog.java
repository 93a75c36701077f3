/*
 * Builds an alert-style dialog through chained calls. The order is constructor, then create(),
 * then any setters, then show(). Each setter sets a has-flag and fills in text or a listener.
 * show() reads those flags to make only the configured title, message, buttons and item rows
 * visible, then displays the dialog. create() inflates fresh views and resets the item row count,
 * while configured items and has-flags stay on the instance. The setters use views and the dialog
 * that create() makes, so calling a setter before create() fails.
 */
package com.jaldevo.library.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevo.library.R;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.SelectorItem;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
public class NormalDialog {

    private Context context;
    /**
     * Only used by create() to size the dialog to a fraction of the screen width.
     */
    private Display display;
    private Dialog dialog;
    private int themeResId = R.style.AlertDialogStyle;

    private LinearLayout contentLayout, bottomLayout;
    private TextView titleView;
    private TextView messageView;
    private TextView confirmView;
    private TextView cancelView;
    private View dividerLine;

    /**
     * Items collected by addItem; their rows are built lazily in addItemViews when the dialog is
     * shown.
     */
    private List<SelectorItem> items;
    /**
     * The has-flags are only ever set to true here, so once a part is configured it stays shown
     * for later show() calls on this instance.
     */
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasConfirm = false;
    private boolean hasCancel = false;
    private boolean hasContent = false;
    private boolean hasItems = false;
    /**
     * Number of items already turned into rows, so a repeated show() appends only rows for items
     * added since.
     */
    private int addedItemCount = 0;

    public NormalDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        assert windowManager != null;
        display = windowManager.getDefaultDisplay();
    }


    /**
     * Inflates the layout and hides every optional part, so applyVisibility only has to turn on
     * what was configured. The dialog is then 85% of the display width; for example, on a 1080 px
     * wide display it is (int)(1080 * 0.85) = 918 px.
     */
    public NormalDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_normal_dialog, null);
        RoundLinearLayout layout = view.findViewById(R.id.lLayout_bg);
        titleView = view.findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);
        messageView = view.findViewById(R.id.tv_message);
        messageView.setVisibility(View.GONE);
        cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setVisibility(View.GONE);
        confirmView = view.findViewById(R.id.tv_ok);
        confirmView.setVisibility(View.GONE);
        bottomLayout = view.findViewById(R.id.layout_bottom);
        bottomLayout.setVisibility(View.GONE);
        dividerLine = view.findViewById(R.id.v_line);
        dividerLine.setVisibility(View.GONE);
        contentLayout = view.findViewById(R.id.view_content);
        contentLayout.setVisibility(View.GONE);
        addedItemCount = 0;

        dialog = new Dialog(context, themeResId);
        dialog.setContentView(view);

        //设置dialog宽度
        int width = (int) (display.getWidth() * 0.85);
        layout.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }


    public NormalDialog setTitle(@StringRes int title) {
        return setTitle(title, null, Gravity.CENTER, -1);
    }

    public NormalDialog setTitle(String title) {
        return setTitle(-1, title, Gravity.CENTER, -1);
    }

    /**
     * Passing -1 for gravity or colorId leaves that setting unchanged; colorId is a color resource
     * resolved through ContextCompat. The text comes first from the resource id, then from a
     * non-empty string, and otherwise falls back to the literal "Title".
     */
    public NormalDialog setTitle(@StringRes int titleId, String title, int gravity, int colorId) {
        hasTitle = true;
        // Vertical centering is always OR-ed in, so callers only choose the horizontal alignment.
        if (gravity != -1)
            titleView.setGravity(gravity | Gravity.CENTER_VERTICAL);
        if (colorId != -1)
            titleView.setTextColor(ContextCompat.getColor(context, colorId));
        if (titleId != -1) {
            titleView.setText(context.getString(titleId));
        } else if (StringUtils.isNotEmpty((CharSequence) title)) {
            titleView.setText(title);
        } else {
            titleView.setText("Title");
        }
        return this;
    }


    public NormalDialog setMessage(@StringRes int message) {
        return setMessageText(message, null);
    }

    public NormalDialog setMessage(String message) {
        return setMessageText(-1, message);
    }

    /**
     * If neither an id nor a non-empty string is given, the message still becomes visible at
     * show() but keeps whatever text the layout holds.
     */
    private NormalDialog setMessageText(@StringRes int messageId, String message) {
        hasMessage = true;
        if (messageId != -1) {
            messageView.setText(context.getString(messageId));
        } else if (StringUtils.isNotEmpty((CharSequence) message)) {
            messageView.setText(message);
        }
        return this;
    }


    public NormalDialog setConfirmButton(View.OnClickListener listener) {
        return setConfirmButtonImpl(null, -1, listener);
    }

    public NormalDialog setConfirmButton(String text, View.OnClickListener listener) {
        return setConfirmButtonImpl(text, -1, listener);
    }

    /**
     * The public overloads pass -1 for textId, so only the given string or the default label
     * applies. The click handler runs the caller's listener, if any, and then always dismisses the
     * dialog.
     */
    private NormalDialog setConfirmButtonImpl(String text, @StringRes int textId, final View.OnClickListener listener) {
        hasConfirm = true;
        if (textId != -1) {
            confirmView.setText(context.getString(textId));
        } else if (StringUtils.isNotEmpty((CharSequence) text)) {
            confirmView.setText(text);
        } else {
            confirmView.setText(R.string.sure);
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        return this;
    }


    public NormalDialog setCancelButton(View.OnClickListener listener) {
        return setCancelButtonImpl(-1, null, listener);
    }

    public NormalDialog setCancelButton(String text, View.OnClickListener listener) {
        return setCancelButtonImpl(-1, text, listener);
    }

    /**
     * Same text precedence and dismiss-after-listener behaviour as the confirm button; note the
     * parameter order here puts textId first.
     */
    private NormalDialog setCancelButtonImpl(@StringRes int textId, String text, final View.OnClickListener listener) {
        hasCancel = true;
        if (textId != -1) {
            cancelView.setText(context.getString(textId));
        } else if (StringUtils.isNotEmpty((CharSequence) text)) {
            cancelView.setText(text);
        } else {
            cancelView.setText(R.string.cancel);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Only queues the item; no view is created until show() runs.
     */
    public NormalDialog addItem(String item, SelectorItem.OnItemClickListener itemClickListener) {
        hasItems = true;
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(new SelectorItem(item, itemClickListener));
        return this;
    }

    /**
     * Guards against dismiss() being called before create() has made the dialog.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Only makes views visible and never hides them, so a part configured for one show() stays
     * visible for later ones.
     */
    private void applyVisibility() {
        if (hasTitle) titleView.setVisibility(View.VISIBLE);
        if (hasMessage) messageView.setVisibility(View.VISIBLE);
        // The divider between the buttons appears only when both buttons are configured; a single
        // button shows alone in the bottom bar.
        if (hasConfirm && hasCancel) {
            bottomLayout.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
        }
        if (hasConfirm && !hasCancel) {
            bottomLayout.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.VISIBLE);
        }
        if (!hasConfirm && hasCancel) {
            bottomLayout.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
        }
        if (hasContent) contentLayout.setVisibility(View.VISIBLE);
        // Configured items both reveal the content area and append their rows on every show, with
        // addedItemCount preventing duplicates.
        if (hasItems) {
            contentLayout.setVisibility(View.VISIBLE);
            addItemViews();
        }
    }

    private void addItemViews() {
        if (items != null && items.size() > 0) {
            int size = items.size();
            // Listeners get 1-based positions: the first item reports 1. Rows already added are skipped.
            for (int i = addedItemCount + 1; i <= size; i++) {
                SelectorItem item = items.get(i - 1);
                String text = item.getTitle();
                final SelectorItem.OnItemClickListener itemClickListener = item.getItemClickListener();
                TextView mTextView = new TextView(context);
                mTextView.setText(text);
                mTextView.setTextSize(18f);
                mTextView.setBackgroundResource(R.drawable.btn_bg);
                mTextView.setGravity(Gravity.CENTER);
                // Converts 45 dp to pixels, rounding to nearest; at density 2.0 this is (int)(90 +
                // 0.5) = 90 px, and at 1.5 it is (int)(67.5 + 0.5) = 68 px.
                int height = (int) (45 * context.getResources().getDisplayMetrics().density + 0.5f);
                mTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                // A per-iteration copy of i, so each row's listener reports its own position
                // rather than the loop's final value.
                final int index = i;
                mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(index);
                        }
                        dialog.dismiss();
                    }
                });
                contentLayout.addView(mTextView);
            }
            // Example: with 3 items shown, adding 2 more and calling show() again runs the loop
            // for i = 4 and 5 only.
            addedItemCount = size;
        }
    }

    /**
     * Needs create() to have run, since it forwards straight to the dialog.
     */
    public NormalDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public NormalDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }


    /**
     * Forces canceled-on-touch-outside to false on each show, so an earlier
     * setCanceledOnTouchOutside(true) is replaced here.
     */
    public NormalDialog show() {
        applyVisibility();
        setCanceledOnTouchOutside(false);
        dialog.show();
        return this;
    }

}
