/*
 * Shows text cut to maxCollapsedLines lines, with an expand or collapse arrow drawn beside or
 * below it, and animates the height between the collapsed and full sizes on click. onMeasure
 * decides whether the text is long enough to be expandable, reserves padding for the arrow once,
 * and records both target heights; onDraw paints the arrow inside that padding. A click flips the
 * collapsed flag and runs a HeightAnimation. During the animation onMeasure skips its own logic,
 * so the animated layout height wins. A listener is told when each animation starts and when it
 * ends.
 */
package com.jaldevo.library.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.jaldevo.library.R;
import com.jaldevo.library.utils.DisplayUtils;

public class ExpandTextView extends AppCompatTextView implements View.OnClickListener {
    /**
     * Line limit while collapsed. Text with this many lines or fewer is shown whole, with no
     * arrow.
     */
    private int maxCollapsedLines = 8;
    /**
     * Targets for the height animation: the full text height, and the measured height while
     * limited to maxCollapsedLines. onMeasure sets both only when the text is expandable.
     */
    private int expandedHeight, collapsedHeight;
    private boolean collapsed = true;
    /**
     * True from a click until the animation ends. While it is set, onMeasure measures plainly so
     * it does not reset the height being animated.
     */
    private boolean animating = false;
    private boolean expandable = true;

    private Drawable expandDrawable;
    private Drawable collapseDrawable;

    private int arrowWidth = 0;

    /**
     * With the arrow on the right: 1 is top, 2 is center, and other values are bottom. With the
     * arrow below: 1 is left, 2 is center, and other values are right.
     */
    private int arrowAlign = 0;
    /**
     * 0 puts the arrow to the right of the text and 1 puts it below. Any other value reserves no
     * space, but onDraw still treats it as below.
     */
    private int arrowPosition = 0;
    private int arrowPadding = 0;

    /**
     * Makes repeated measures add the arrow padding only once. It is never reset, so the space
     * stays even if the text later becomes short.
     */
    private boolean paddingApplied = false;

    private int animDuration;
    private float animAlphaStart;

    private OnExpandStateChangeListener expandStateListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView, defStyle, 0);
        maxCollapsedLines = a.getInt(R.styleable.ExpandTextView_maxCollapsedLines, 8);
        animDuration = a.getInt(R.styleable.ExpandTextView_animDuration, 300);
        animAlphaStart = a.getFloat(R.styleable.ExpandTextView_animAlphaStart, 0.7f);
        expandDrawable = a.getDrawable(R.styleable.ExpandTextView_expandDrawable);
        collapseDrawable = a.getDrawable(R.styleable.ExpandTextView_collapseDrawable);
        arrowAlign = a.getInteger(R.styleable.ExpandTextView_arrowAlign, 0);
        arrowPosition = a.getInteger(R.styleable.ExpandTextView_arrowPosition, 0);
        // arrowPadding defaults to 2 dp, converted to pixels.
        arrowPadding = (int) a.getDimension(R.styleable.ExpandTextView_arrowPadding, DisplayUtils.dpToPx(2.0f));
        a.recycle();

        // Without drawables from XML, the library's arrow icons are loaded, so onMeasure and
        // onDraw can use both drawables without null checks.
        if (expandDrawable == null) {
            expandDrawable = loadDrawable(getContext(), R.drawable.ic_expand_small_holo_light);
        }

        if (collapseDrawable == null) {
            collapseDrawable = loadDrawable(getContext(), R.drawable.ic_collapse_small_holo_light);
        }

        setClickable(true);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While animating, the plain measure lets the HeightAnimation's layout height decide the
        // size.
        if (getVisibility() == GONE || animating) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Measure the text view with no max lines restriction
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // getLayoutParams must be non-null here, so the view needs a parent layout. The unlimited
        // measure gives the true line count and the layout that getTextHeight reads.
        setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For example, with maxCollapsedLines 8, text of 8 lines is not expandable and text of 9
        // lines is.
        if (getLineCount() <= maxCollapsedLines) {
            expandable = false;
        } else {
            expandable = true;
            // Taken from the unlimited layout, before the line limit is applied.
            expandedHeight = getTextHeight(this);

            if (collapsed) {
                setMaxLines(maxCollapsedLines);
            }

            // The reserved space is sized from the expand drawable and is used for both icons.
            arrowWidth = expandDrawable.getIntrinsicWidth();

            if (!paddingApplied) {
                if (arrowPosition == 0) {
                    setPadding(getPaddingLeft(),
                            getPaddingTop(),
                            getPaddingRight() + arrowWidth + arrowPadding,
                            getPaddingBottom()
                    );
                } else if (arrowPosition == 1) {
                    setPadding(getPaddingLeft(),
                            getPaddingTop(),
                            getPaddingRight(),
                            getPaddingBottom() + expandDrawable.getIntrinsicHeight() + arrowPadding
                    );
                }
                paddingApplied = true;
            }

            // Measured again so that the line limit and the new padding take effect before
            // collapsedHeight is read.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // collapsedHeight is refreshed only while collapsed. When expanded, the earlier value
            // stays as the collapse target.
            if (collapsed) {
                collapsedHeight = getMeasuredHeight();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (expandable) {
            int x = 0;
            int y = 0;

            if (arrowPosition == 0) {
                // x lands arrowPadding past the right edge of the text area, inside the reserved
                // strip. For example, with width 300, original right padding 10, an arrow 24 wide
                // and arrowPadding 2, the total right padding is 36 and x = 300 - 36 + 2 = 266, so
                // the arrow spans 266 to 290.
                x = getWidth() - getTotalPaddingRight() + arrowPadding;

                switch (arrowAlign) {
                    case 1: // Top
                        y = getTotalPaddingTop();
                        break;
                    case 2: // Center
                        y = (getHeight() - expandDrawable.getIntrinsicHeight()) / 2;
                        break;
                    default: // Bottom
                        y = getHeight() - getTotalPaddingBottom() - expandDrawable.getIntrinsicHeight();
                        break;
                }
            } else {
                // The same idea vertically: the arrow starts arrowPadding below the text area,
                // inside the bottom padding that onMeasure added.
                y = getHeight() - getTotalPaddingBottom() + arrowPadding;
                switch (arrowAlign) {
                    case 1: // Left
                        x = getTotalPaddingLeft();
                        break;
                    case 2: // Center
                        x = (getWidth() - expandDrawable.getIntrinsicWidth()) / 2;
                        break;
                    default: // Right
                        x = getWidth() - getTotalPaddingRight() - expandDrawable.getIntrinsicWidth();
                        break;
                }
            }

            // The canvas is shifted after super.onDraw has drawn the text, so only the arrow is
            // moved.
            canvas.translate(x, y);

            // Collapsed shows the expand icon and expanded shows the collapse icon. Both are
            // positioned using the expand icon's size.
            if (collapsed) {
                expandDrawable.setBounds(0, 0,
                        expandDrawable.getIntrinsicWidth(),
                        expandDrawable.getIntrinsicHeight());

                expandDrawable.draw(canvas);
            } else {
                collapseDrawable.setBounds(0, 0,
                        collapseDrawable.getIntrinsicWidth(),
                        collapseDrawable.getIntrinsicHeight());

                collapseDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // New text always starts collapsed, and the next measure decides whether it is expandable.
        setCollapsed(true);
        super.setText(text, type);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing on text that fits in maxCollapsedLines.
        if (expandable) {
            collapsed = !collapsed;

            Bitmap bmp = Bitmap.createBitmap(collapseDrawable.getIntrinsicWidth(),
                    collapseDrawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Canvas c = new Canvas(bmp);

            collapseDrawable.setBounds(0, 0,
                    collapseDrawable.getIntrinsicWidth(),
                    collapseDrawable.getIntrinsicHeight());
            collapseDrawable.draw(c);

            ImageSpan collapseDrawableSpan = new ImageSpan(expandDrawable);
            ImageSpan collapsedBitmapSpan = new ImageSpan(getContext(), bmp);

            SpannableString ss = new SpannableString("icon");

            ss.setSpan(collapsed ? collapseDrawableSpan : collapsedBitmapSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Set before the animation starts so that onMeasure stops applying the line limit
            // while the height changes.
            animating = true;

            Animation animation;
            if (collapsed) {
                // The animation starts from the current height, so a click in the middle of an
                // animation reverses from wherever the height is.
                animation = new HeightAnimation(this, getHeight(), collapsedHeight);
            } else {
                animation = new HeightAnimation(this, getHeight(), expandedHeight);
            }

            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Reports the state being entered. collapsed has already been flipped, so
                    // !collapsed is true when expanding.
                    if (expandStateListener != null) {
                        expandStateListener.onExpandAnimating(!collapsed);
                    }

                    // Alpha drops to animAlphaStart here, and HeightAnimation fades it back toward
                    // 1.
                    setViewAlpha(ExpandTextView.this, animAlphaStart);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    clearAnimation();
                    // Clearing the flag lets the next onMeasure apply the line limit again.
                    animating = false;

                    if (expandStateListener != null) {
                        expandStateListener.onExpandStateChanged(ExpandTextView.this, !collapsed);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            Animation running = getAnimation();
            if (running != null) {
                // An interrupted animation's listener is detached so that it reports nothing and
                // does not clear animating while the new animation runs.
                running.setAnimationListener(null);
            }
            clearAnimation();
            startAnimation(animation);
        }
    }

    private class HeightAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View view;

        public HeightAnimation(View v, int startHeight, int endHeight) {
            this.view = v;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear between the two heights: start 160, end 400 and interpolatedTime 0.5 give
            // 280.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            view.getLayoutParams().height = newHeight;

            // setMaxHeight is called on the enclosing ExpandTextView, which caps its text at the
            // animated height as well.
            setMaxHeight(newHeight);

            // Set alpha
            if (Float.compare(animAlphaStart, 1f) != 0) {
                // Fades from animAlphaStart to 1: with 0.7 at time 0.5, the alpha is 0.85. This is
                // skipped when animAlphaStart is exactly 1.
                setViewAlpha(ExpandTextView.this, animAlphaStart + ((1f - animAlphaStart) * interpolatedTime));
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the framework that the animation changes layout bounds, as the height does on
            // each frame.
            return true;
        }
    }

    private Drawable loadDrawable(Context context, int resId) {
        Resources res = context.getResources();

        // API 21 and above use the theme-aware getDrawable overload.
        return isLollipopOrLater()
                ? res.getDrawable(resId, context.getTheme())
                : res.getDrawable(resId);
    }

    @TargetApi(11)
    private void setViewAlpha(View v, float alpha) {
        // Before API 11 there is no setAlpha, so a zero-length AlphaAnimation kept by fillAfter
        // holds the alpha instead.
        if (isHoneycombOrLater()) {
            v.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);

            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);

            v.startAnimation(alphaAnimation);
        }
    }

    private boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private int getTextHeight(TextView textView) {
        Layout layout = textView.getLayout();

        // getLineTop(lineCount) is the bottom of the last line. For example, 10 lines of 20 px
        // with 8 px top and bottom padding give 200 + 16 = 216.
        return layout.getLineTop(textView.getLineCount())
                + (textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom());
    }

    public void setCollapsed(boolean collapsed) {
        // Only stores the flag; nothing is remeasured here, so the change shows on the next
        // layout.
        this.collapsed = collapsed;
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.expandStateListener = listener;
    }

    public interface OnExpandStateChangeListener {
        /**
         * Called when the height animation ends, with the state that was reached.
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);

        /**
         * Called when the height animation starts, with true when expanding.
         */
        void onExpandAnimating(boolean isExpanding);
    }
}
