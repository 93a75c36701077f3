package com.jaldevo.library.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        LibraryApplication.activities.clear();
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));

        activity.exitOnDoubleBack();
        assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Too late: the window starts again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        activity.exitOnDoubleBack();
        assertFalse(activity.isFinishing());

        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        activity.exitOnDoubleBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void extrasHelpersReadTheIntent() {
        Intent intent = new Intent().putExtra("title", "修改手机号码").putExtra("id", 5)
                .putExtra("bean", new java.util.ArrayList<String>());
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class, intent).setup().get();

        assertEquals("修改手机号码", activity.getStringExtra2("title"));
        assertEquals(Integer.valueOf(5), activity.getIntExtra2("id"));
        assertEquals(Integer.valueOf(0), activity.getIntExtra2("missing"));
        assertEquals(new java.util.ArrayList<String>(), activity.getSerializableExtra2("bean"));
        assertNull(activity.getStringExtra2("missing"));
    }

    /** openActivity carries the extra to the next screen and can close this one. */
    @Test
    public void openActivityPassesExtraAndFinishes() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        activity.openActivity(PlainActivity.class, "id", 9, true);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("id", 0));
        assertTrue(activity.isFinishing());
    }
}
