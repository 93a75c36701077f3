/*
 * Cycles a list of text notices through a ViewFlipper, one TextView per notice, with in and out
 * animations chosen by XML direction or by the caller. startNoticesWithAnim stores the list and
 * posts setupFlipper to run later on the view's queue. setupFlipper shows the first notice and,
 * when there is more than one, starts timed flipping. Each time an in-animation ends, the next
 * notice is written into the child after the displayed one, so up to three TextViews are reused.
 * Clicks report the index stored in the tag of the view being shown.
 */
package com.jaldevo.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.AnimRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jaldevo.library.R;
import com.jaldevo.library.utils.DisplayUtils;
import com.jaldevo.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }


    /**
     * Milliseconds between flips, passed to setFlipInterval.
     */
    private int flipInterval = 3000;
    /**
     * animDuration overrides the durations in the animation XML only when mvAnimDuration was
     * given.
     */
    private boolean hasAnimDuration = false;
    private int animDuration = 1000;

    private int textSize = 14;
    private int textColor = Color.WHITE;
    private boolean singleLine = false;
    private int gravity = Gravity.START | Gravity.CENTER_VERTICAL;

    /**
     * Index of the notice most recently written into a view. It advances when each in-animation
     * ends and wraps to 0.
     */
    private int currentIndex;

    private int direction = 0;
    @AnimRes
    private int inAnimRes = R.anim.anim_bottom_in;
    @AnimRes
    private int outAnimRes = R.anim.anim_top_out;

    private List<? extends CharSequence> notices = new ArrayList<>();

    private boolean animating = false;

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        flipInterval = ta.getInteger(R.styleable.MarqueeViewStyle_mvInterval, flipInterval);
        hasAnimDuration = ta.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        animDuration = ta.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        singleLine = ta.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);

        if (ta.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            textSize = (int) ta.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            // The size is stored in sp because TextView.setTextSize takes sp by default.
            textSize = (int) DisplayUtils.pxToSp(textSize);//根据单位不一样,处理sp和px一致(目前用的dimen单位)
        }
        textColor = ta.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);

        // Gravity codes other than 0 to 2 keep the default of start, centred vertically.
        switch (ta.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0)) {
            case 0:
                gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                break;
        }
        boolean hasDirection = ta.hasValue(R.styleable.MarqueeViewStyle_mvDirection);
        direction = ta.getInt(R.styleable.MarqueeViewStyle_mvDirection, direction);

        // Direction codes 0 to 3 pick an in/out animation pair. Unknown codes, or a missing
        // attribute, keep anim_bottom_in and anim_top_out.
        if (hasDirection) {
            switch (direction) {
                case 0:
                    inAnimRes = R.anim.anim_bottom_in;
                    outAnimRes = R.anim.anim_top_out;
                    break;
                case 1:
                    inAnimRes = R.anim.anim_top_in;
                    outAnimRes = R.anim.anim_bottom_out;
                    break;
                case 2:
                    inAnimRes = R.anim.anim_right_in;
                    outAnimRes = R.anim.anim_left_out;
                    break;
                case 3:
                    inAnimRes = R.anim.anim_left_in;
                    outAnimRes = R.anim.anim_right_out;
                    break;
            }
        } else {
            inAnimRes = R.anim.anim_bottom_in;
            outAnimRes = R.anim.anim_top_out;
        }
        ta.recycle();
        setFlipInterval(flipInterval);
    }

    /**
     * 设置广告,默认从下↑飘出和向上↑滚动出
     */
    public void startNotices(List<? extends CharSequence> notices) {
        startNoticesWithAnim(notices, inAnimRes, outAnimRes);
    }

    /**
     * 设置广告,上下左右飘进和飘出
     *
     * @param inAnim  进场特效
     * @param outAnim 出场特效
     */
    public void startNoticesWithAnim(List<? extends CharSequence> notices, @AnimRes int inAnim, @AnimRes int outAnim) {
        // An empty list returns without touching the current notices or the flipping.
        if (StringUtils.isEmpty(notices)) {
            return;
        }
        setNotices(notices);
        postSetup(inAnim, outAnim);
    }

    private void postSetup(@AnimRes final int inAnim, @AnimRes final int outAnim) {
        // Setup runs later through post and reads the notices field then, so a list set again
        // before it runs is the one used.
        this.post(new Runnable() {
            @Override
            public void run() {
                setupFlipper(inAnim, outAnim);
            }
        });
    }

    private void setupFlipper(@AnimRes final int inAnim, @AnimRes final int outAnim) {
        removeAllViews();
        clearAnimation();
        // Flipping from an earlier list of several notices stops; it starts again below if needed.
        stopFlipping();
        // Every new list restarts at its first notice.
        currentIndex = 0;
        //setup first view.
        addView(createNoticeView(notices.get(currentIndex)));
        // A single notice stays static: no animations are set and no flipping starts.
        if (notices.size() > 1) {
            //set animations
            setAnimations(inAnim, outAnim);
            //start flipping
            startFlipping();
        }
        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // An in-animation that starts while the previous one has not yet ended is
                    // cancelled.
                    if (animating) {
                        animation.cancel();
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // For example, with 3 notices the index runs 0, 1, 2, 0. The view prepared
                    // here is the one the next flip shows.
                    currentIndex++;
                    if (currentIndex >= notices.size()) {
                        currentIndex = 0;
                    }
                    View view = createNoticeView(notices.get(currentIndex));
                    // A reused child that is already in the flipper is only updated, not added
                    // again.
                    if (view.getParent() == null) {
                        addView(view);
                    }
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    private TextView createNoticeView(CharSequence notice) {
        //在三个子视图之间循环复用
        TextView tv = (TextView) getChildAt((getDisplayedChild() + 1) % 3);
        if (tv == null) {
            tv = new TextView(getContext());
            // Styling is applied only to new views; reused views keep the style they were created
            // with.
            tv.setGravity(gravity);
            tv.setTextColor(textColor);
            tv.setTextSize(textSize);
            tv.setSingleLine(singleLine);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getPosition(), (TextView) v);
                }
            }
        });
        tv.setText(notice);
        // The tag records which notice this view shows, and getPosition reads it back.
        tv.setTag(currentIndex);
        return tv;
    }

    public int getPosition() {
        // Needs a notice view to be showing, since it casts the current child's tag, which
        // createNoticeView sets.
        return (Integer) getCurrentView().getTag();
    }

    public List<? extends CharSequence> getNotices() {
        return notices;
    }

    public void setNotices(List<? extends CharSequence> notices) {
        // Only stores the list. It is shown when setupFlipper next runs, and the running flip
        // callback reads it as it advances.
        this.notices = notices;
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private void setAnimations(@AnimRes int inAnim, @AnimRes int outAnim) {
        Animation in = AnimationUtils.loadAnimation(getContext(), inAnim);
        // Without mvAnimDuration, the durations from the animation resources are kept.
        if (hasAnimDuration) {
            in.setDuration(animDuration);
        }
        setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(getContext(), outAnim);
        if (hasAnimDuration) {
            out.setDuration(animDuration);
        }
        setOutAnimation(out);
    }
}
