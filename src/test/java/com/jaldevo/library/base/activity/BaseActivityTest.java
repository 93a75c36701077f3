/*
 * Checks BaseActivity's double-back exit against Robolectric's shadow clock: the first call shows
 * a toast, a call more than two seconds later only starts the window again, and a call within two
 * seconds of the last one finishes the activity. PlainActivity fills in the abstract methods with
 * one layout, and the static activity list is cleared before each test.
 */
package com.jaldevo.library.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import com.jaldevo.library.R;
import com.jaldevo.library.base.app.LibraryApplication;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that BaseActivity reads the shadow clock.
@Config(instrumentedPackages = "com.jaldevo.library")
public class BaseActivityTest {

    /** The smallest screen BaseActivity allows: one layout, its text view as the state target. */
    public static class PlainActivity extends BaseActivity {
        @Override
        protected void initView() {
        }

        @Override
        protected int getLayoutId() {
            // The empty-state layout serves as the screen, and its message text view as the state
            // target below.
            return R.layout.layout_state_empty;
        }

        @Override
        protected void initData() {
        }

        @Override
        protected View getStateViewTarget() {
            return findViewById(R.id.tv_state_message);
        }
    }

    @Before
    public void setUp() {
        // activities is static and outlives a test, so it is cleared before each one.
        LibraryApplication.activities.clear();
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        // 10 s pass on the shadow clock before the first call.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));

        activity.exitOnDoubleBack();
        assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
        // The first call only warns.
        assertFalse(activity.isFinishing());

        // Too late: the window starts again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        activity.exitOnDoubleBack();
        assertFalse(activity.isFinishing());

        // 1500 ms after the previous call is within two seconds, so this call finishes the
        // activity.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        activity.exitOnDoubleBack();
        assertTrue(activity.isFinishing());
    }
}
