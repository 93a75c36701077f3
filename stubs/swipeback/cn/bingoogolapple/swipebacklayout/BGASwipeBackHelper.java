// Stand-in for BGASwipeBackLayout's cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper: closes the
// activity on backward. The drag gesture is not played, so no drag starts, the delegate is never
// called and the gesture's settings (edge, style, shadow, threshold) have nothing to steer.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class BGASwipeBackHelper {

    private final Activity activity;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
    }

    /** The views (e.g. surface views) that cannot be drawn while sliding; nothing slides here. */
    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) {
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean onlyTrackingLeftEdge) {
        return this;
    }

    public BGASwipeBackHelper setIsWeChatStyle(boolean weChatStyle) {
        return this;
    }

    public BGASwipeBackHelper setShadowResId(@DrawableRes int shadowResId) {
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean needShowShadow) {
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean shadowAlphaGradient) {
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        return this;
    }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        return this;
    }

    /** True while a drag is under way; without the gesture no drag ever starts. */
    public boolean isSliding() {
        return false;
    }

    /** Closes the activity after hiding the soft keyboard (Back or an up arrow). */
    public void backward() {
        hideSoftInput();
        activity.finish();
    }

    /** Closes the activity once a drag has carried it off screen, so no exit animation plays. */
    public void swipeBackward() {
        hideSoftInput();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    private void hideSoftInput() {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public interface Delegate {
        /** Whether this activity may be closed by a swipe. */
        boolean isSupportSwipeBack();

        /** @param slideOffset 0 (in place) to 1 (off screen) */
        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        /** The drag passed the threshold; the host closes itself, usually by swipeBackward. */
        void onSwipeBackLayoutExecuted();
    }
}
