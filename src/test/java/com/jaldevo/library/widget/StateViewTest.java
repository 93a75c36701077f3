/*
 * Checks StateView injected over a FrameLayout held in a LinearLayout: showing a state hides the
 * target, hideLoading shows it again only when loading is the current state, and the retry view
 * forwards clicks. setUp builds a fresh parent, target and StateView for each test.
 */
package com.jaldevo.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.jaldevo.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StateViewTest {

    private View target;
    private StateView stateView;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout parent = new LinearLayout(context);
        target = new FrameLayout(context);
        // The target is given a parent before inject is called on it.
        parent.addView(target);
        stateView = StateView.inject(target);
    }

    private String shownText(int id) {
        // Reads a text view found by id inside the StateView.
        return ((TextView) stateView.findViewById(id)).getText().toString();
    }

    /** hideLoading only ends a loading state: an empty result shown meanwhile stays. */
    @Test
    public void hideLoadingLeavesOtherStates() {
        stateView.showLoading("提交中");
        stateView.hideLoading();
        // Ending a loading state makes the target visible again.
        assertEquals(View.VISIBLE, target.getVisibility());

        stateView.showEmpty();
        stateView.hideLoading();
        assertEquals(View.GONE, target.getVisibility());
        assertEquals("暂无数据", shownText(R.id.tv_state_message));
    }

    @Test
    public void retryClickCallsListener() {
        // A one-element array lets the lambda count.
        final int[] retries = {0};
        stateView.setOnRetryClickListener(() -> retries[0]++);
        stateView.showRetry();
        assertEquals(View.GONE, target.getVisibility());

        // The retry view is taken as the StateView's last child after showRetry.
        View retryView = stateView.getChildAt(stateView.getChildCount() - 1);
        assertTrue(retryView.performClick());
        assertEquals(1, retries[0]);
    }
}
