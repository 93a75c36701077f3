/*
 * Wraps Glide to load a URL or a local file into an ImageView, and adds small view helpers. One
 * binds a clear button to an EditText, one sets alpha, and one sizes an image to the screen width
 * minus a margin at a fixed aspect ratio using DisplayUtils.getScreenWidth. Every method acts
 * directly on the views it is given, so each must be called on the UI thread.
 */
package com.jaldevo.library.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片加载（Glide）和几个与图片控件相关的小工具
 */
public class ImageLoader {

    /**
     * 加载网络图片，加载中和失败时显示placeholder
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        // The same placeholder is used for both the loading state and the error state, so a failed
        // load looks the same as a pending one.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * Alias of loadImage.
     */
    public static void load(Context context, ImageView imageView, String url, int placeholder) {
        loadImage(context, imageView, url, placeholder);
    }

    /**
     * 加载本地文件
     */
    public static void loadFile(Context context, ImageView imageView, String path) {
        // The path is wrapped in a File, so it must be a filesystem path, not a URI string.
        Glide.with(context).load(new File(path)).into(imageView);
    }

    /**
     * 输入框有文字时显示清除按钮，点击清空输入框
     */
    public static void bindClearButton(final EditText editText, final ImageView clearButton) {
        // The initial visibility is set here because the watcher only reacts to later edits;
        // without this line, prefilled text would not show the button.
        clearButton.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button uses GONE rather than INVISIBLE, so it gives up its layout space
                // while the field is empty.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which then hides the button.
                editText.setText("");
            }
        });
    }

    public static void setViewAlpha(Context context, View view, float alpha) {
        view.setAlpha(alpha);
    }

    /**
     * 宽为屏幕宽减去margin（px），高为宽乘ratio
     */
    public static void setViewSize(Activity activity, ImageView imageView, float ratio, float margin) {
        // The view's existing LayoutParams are modified, so the view must already have params,
        // meaning it was inflated or added to a parent.
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = (int) (DisplayUtils.getScreenWidth(activity) - margin);
        // Example: a 1080 px screen with margin 40 gives width 1040, and ratio 0.5 then gives
        // height 520.
        lp.height = (int) (lp.width * ratio);
        // Setting the params again requests a new layout so the new size takes effect.
        imageView.setLayoutParams(lp);
    }
}
