package com.jaldevo.library.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevo.library.R;

/**
 * Reads rounded-shape attributes from the RoundTextView styleable into fields, then builds a
 * normal and a pressed GradientDrawable from them. It installs either a RippleDrawable or a
 * StateListDrawable as the view's background. The constructor only reads attributes; nothing
 * reaches the view until updateBackground runs, which each colour or radius setter calls after
 * storing its value. The two drawables are reused and reconfigured in place on every update.
 */
public class RoundViewHelper {

    /**
     * Both drawables are mutated in place by applyDrawable on each update rather than recreated.
     */
    private GradientDrawable normalDrawable = new GradientDrawable();
    private GradientDrawable pressedDrawable = new GradientDrawable();

    /**
     * The same pressed state is used for the StateListDrawable entry and the first ripple colour
     * state.
     */
    protected int pressedState = android.R.attr.state_pressed;

    /**
     * 背景色
     */
    private int backgroundColor;

    /**
     * 背景按下色
     */
    private int backgroundPressColor;

    /**
     * 圆角半径
     */
    private int cornerRadius;


    /**
     * 描边宽度
     */
    private int strokeWidth;

    /**
     * 描边虚线宽度
     */
    private float strokeDashWidth;

    /**
     * dash_gap
     */
    private float strokeDashGap;

    /**
     * 描边色
     */
    private int strokeColor;

    /**
     * 描边按下色
     */
    private int strokePressColor;

    private int textPressColor;

    private boolean radiusHalfHeight;
    private boolean widthHeightEqual;


    private View view;


    /**
     * Per-corner radii; if any is positive they override the uniform cornerRadius in
     * applyDrawable.
     */
    private int cornerRadiusTL;
    private int cornerRadiusTR;
    private int cornerRadiusBL;
    private int cornerRadiusBR;
    /**
     * Reused buffer of four x/y radius pairs, clockwise from top-left, as
     * GradientDrawable.setCornerRadii expects.
     */
    private float[] cornerRadii = new float[8];

    /**
     * ripple 颜色及开关
     */
    private int rippleColor;
    private boolean rippleEnabled;

    public RoundViewHelper(View view, Context context, AttributeSet attrs) {
        this.view = view;
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        backgroundColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0);
        // Integer.MAX_VALUE serves as the not-set marker for press colours; updateBackground and
        // the ripple colours compare against it.
        backgroundPressColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundPressColor, Integer.MAX_VALUE);

        // Dimension values arrive already converted to whole pixels by getDimensionPixelSize.
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);

        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
        strokeDashWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeDishWidth, 0);
        strokeDashGap = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeDishGap, 0);
        strokeColor = ta.getColor(R.styleable.RoundTextView_rv_strokeColor, 0);
        strokePressColor = ta.getColor(R.styleable.RoundTextView_rv_strokePressColor, Integer.MAX_VALUE);
        textPressColor = ta.getColor(R.styleable.RoundTextView_rv_textPressColor, Integer.MAX_VALUE);

        radiusHalfHeight = ta.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false);
        widthHeightEqual = ta.getBoolean(R.styleable.RoundTextView_rv_isWidthHeightEqual, false);

        cornerRadiusTL = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TL, 0);
        cornerRadiusTR = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TR, 0);
        cornerRadiusBL = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BL, 0);
        cornerRadiusBR = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BR, 0);


        // With no attribute, the ripple is white and enabled.
        rippleColor = ta.getColor(R.styleable.RoundTextView_rv_rippleColor, Color.WHITE);
        rippleEnabled = ta.getBoolean(R.styleable.RoundTextView_rv_isRippleEnable, true);

        ta.recycle();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        updateBackground();
    }

    public void setBackgroundPressColor(int backgroundPressColor) {
        this.backgroundPressColor = backgroundPressColor;
        updateBackground();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateBackground();
    }

    /**
     * Unlike the XML radius, which is already in pixels, this value passes through
     * DensityUtil.dp2px before being stored.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(cornerRadius);
        updateBackground();
    }

    /**
     * These two flags are only exposed for the owning view; nothing in this class applies them.
     */
    public boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return widthHeightEqual;
    }

    /**
     * Example: TL = 8 and the other corners 0 gives the radii {8,8,0,0,0,0,0,0}, so only the
     * top-left corner is rounded and cornerRadius is ignored. A dash width of 0 draws a solid
     * stroke.
     */
    private void applyDrawable(GradientDrawable gradientDrawable, int bgColor, int strokeColor) {
        if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR > 0 || cornerRadiusBL > 0) {
            cornerRadii[0] = cornerRadiusTL;//topLeftX
            cornerRadii[1] = cornerRadiusTL;//topLeftY
            cornerRadii[2] = cornerRadiusTR;//topRightX
            cornerRadii[3] = cornerRadiusTR;//topRightY
            cornerRadii[4] = cornerRadiusBR;//bottomRightX
            cornerRadii[5] = cornerRadiusBR;//bottomRightY
            cornerRadii[6] = cornerRadiusBL;//bottomLeftX
            cornerRadii[7] = cornerRadiusBL;//bottomLeftY
            gradientDrawable.setCornerRadii(cornerRadii);
        } else {
            gradientDrawable.setCornerRadius(cornerRadius);
        }
        gradientDrawable.setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);
        gradientDrawable.setColor(bgColor);
    }

    public void updateBackground() {
        //hold the view original background
        Drawable origBg = view.getBackground();
        // True when any colour, stroke or radius is configured; it decides whether the shaped
        // drawables replace the view's existing background.
        boolean hasBackground = backgroundColor != Integer.MAX_VALUE
                || backgroundPressColor != Integer.MAX_VALUE
                || strokeWidth > 0
                || cornerRadius > 0
                || cornerRadiusTL > 0
                || cornerRadiusTR > 0
                || cornerRadiusBL > 0
                || cornerRadiusBR > 0;

        // Both drawables are rebuilt before branching because the ripple path uses them through
        // selectBackground.
        applyDrawable(pressedDrawable, backgroundPressColor, strokePressColor);
        applyDrawable(normalDrawable, backgroundColor, strokeColor);

        //ripple
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rippleEnabled && view.isEnabled() && !view.isSelected()) {
            int[][] pressedStates = new int[][]{new int[]{pressedState}, new int[0]};
            // The first colour is for pressed, the second for every other state (the empty state
            // set matches anything); when rippleColor is the not-set marker, the pressed ripple
            // uses backgroundPressColor.
            int[] pressedColors = new int[]{rippleColor != Integer.MAX_VALUE ? rippleColor : backgroundPressColor, rippleColor};

            ColorStateList colorStateList = new ColorStateList(pressedStates, pressedColors);

            RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, selectBackground(origBg, hasBackground), null);

            view.setBackground(rippleDrawable);
        } else {
            // With nothing configured and no ripple, the view's current background is left
            // untouched.
            if (hasBackground) {
                StateListDrawable stateListDrawable = new StateListDrawable();

                //press
                if (backgroundPressColor != Integer.MAX_VALUE || strokePressColor != Integer.MAX_VALUE) {
                    applyDrawable(pressedDrawable, backgroundPressColor, strokePressColor);
                    stateListDrawable.addState(new int[]{pressedState}, pressedDrawable);
                }

                //normal
                stateListDrawable.addState(new int[]{}, normalDrawable);
                // setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    view.setBackground(stateListDrawable);
                } else {
                    view.setBackgroundDrawable(stateListDrawable);
                }

            }
        }
    }

    /**
     * Keeps the view's original background when nothing is configured; otherwise returns the
     * pressed drawable for a selected view and the normal one for any other.
     */
    private Drawable selectBackground(Drawable origBg, boolean hasBackground) {
        Drawable targetBg = origBg;
        if (hasBackground) {
            if (view.isSelected()) {
                targetBg = pressedDrawable;
            } else {
                targetBg = normalDrawable;
            }
        }
        return targetBg;
    }

}
