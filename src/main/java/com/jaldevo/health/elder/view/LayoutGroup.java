/*
 * Lays out a list of strings as a vertical stack of horizontal rows with a fixed number of equally
 * wide cells per row. Colours, text size and column count come from XML attributes in init or from
 * setters. The cells are built only when setValues runs: it removes the old rows and calls
 * setView. Setters other than setBgColor therefore affect only rows built by a later setValues.
 */
package com.jaldevo.health.elder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevo.health.elder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 自定义列表可变更数层
 */

public class LayoutGroup extends LinearLayout {

    /**
     * Cells per row. setView divides by it, so it must be greater than 0.
     */
    private int column = 1;
    /**
     * Kept so setValues can rebuild the rows without a Context argument.
     */
    private Context context;
    private List<String> values = new ArrayList<>();
    private int bgColor = Color.WHITE;
    private int textBgColor = Color.WHITE;
    /**
     * Starts as 15 sp, which readAttributes turns into pixels. From then on it is a pixel size,
     * and cells apply it with COMPLEX_UNIT_PX, so setTextSize also expects pixels.
     */
    private int textSize = 15;
    private int textColor = Color.GRAY;

    public LayoutGroup(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LayoutGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LayoutGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LayoutGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        // attrs may be null when the view is created in code; every attribute then keeps the
        // default field values.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LayoutGroup, defStyleAttr, 0);
        readAttributes(a);
        a.recycle();
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setBackgroundColor(bgColor);
    }

    // Indices into R.styleable.LayoutGroup
    private void readAttributes(TypedArray a) {
        bgColor = a.getColor(0, bgColor);
        textBgColor = a.getColor(1, textBgColor);
        textColor = a.getColor(4, textColor);
        // The fallback is the current 15 converted from sp to pixels, so the field holds pixels
        // whether or not the attribute is set.
        textSize = a.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        column = a.getInt(3, column);
    }

    /**
     * Only stores the count; the current rows keep their layout until setValues rebuilds them.
     */
    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * Stores the caller's list reference and rebuilds every row from it.
     */
    public void setValues(List<String> values) {
        this.values = values;
        removeAllViews();
        setView(context);
    }

    /**
     * Builds size / column full rows, plus one partial row for the remainder. For example, 7
     * values in 3 columns give vCount 2 and rCount 1: rows hold indexes 0-2 and 3-5, and the last
     * row holds index 6 and two placeholders. It only adds views, so callers outside setValues add
     * rows on top of the existing ones.
     */
    public void setView(Context context) {
        int size = values.size();
        int vCount = size / column;
        int rCount = size % column;
        for (int i = 0; i < vCount; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(HORIZONTAL);
            // A height of 0 with weight 1 makes every row share the group's height equally.
            linearLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            for (int j = 0; j < column; j++) {
                TextView textView = new TextView(context);
                // A width of 0 with weight 1 gives every cell in a row the same width, with an
                // 8-pixel margin on each side.
                LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                layoutParams.setMargins(8, 8, 8, 8);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(layoutParams);
                textView.setText(values.get(i * column + j));
                textView.setTextColor(textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setSingleLine(true);
                textView.setBackgroundColor(textBgColor);
                linearLayout.addView(textView);
            }
            addView(linearLayout);
        }
        if (rCount != 0) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(HORIZONTAL);
            linearLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            for (int i = 0; i < column; i++) {
                if (i < rCount) {
                    TextView textView = new TextView(context);
                    LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    layoutParams.setMargins(8, 8, 8, 8);
                    textView.setGravity(Gravity.CENTER);
                    textView.setLayoutParams(layoutParams);
                    // The leftover values are the last rCount items, so cell i reads index size -
                    // rCount + i.
                    textView.setText(values.get(size - rCount + i));
                    textView.setTextColor(textColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    textView.setSingleLine(true);
                    textView.setBackgroundColor(textBgColor);
                    linearLayout.addView(textView);
                } else {
                    LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    layoutParams.setMargins(8, 8, 8, 8);
                    TextView textView = new TextView(context);
                    textView.setLayoutParams(layoutParams);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText("");
                    textView.setSingleLine(true);
                    textView.setTextColor(textColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    // The filler cell is INVISIBLE rather than GONE, so it still takes its share
                    // of the width and the real cells in the last row line up with the columns
                    // above.
                    textView.setVisibility(INVISIBLE);
                    textView.setBackgroundColor(textBgColor);
                    linearLayout.addView(textView);
                }
            }
            addView(linearLayout);
        }
    }

    public void setBgColor(int bgColor) {
        // Unlike the other style setters, this one takes effect at once because it colours the
        // group itself rather than the cells.
        this.bgColor = bgColor;
        setBackgroundColor(bgColor);
    }

    public void setTextBgColor(int textBgColor) {
        this.textBgColor = textBgColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
