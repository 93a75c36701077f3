/*
 * Robolectric tests for how the splash screen routes at launch, for the four-tab main screen and
 * for exiting with a double Back. Each test sets up stored state first: the first-open flag
 * through PreferenceUtils and a saved member through MyApplication. splashRoute then builds
 * SplashActivity, idles the looper six seconds so its delayed route runs, asserts the splash
 * finished and returns the intent it started. Later steps build MainActivity from that intent to
 * check what it shows or opens.
 */
package com.jaldevo.health.elder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.bean.MessageBean;
import com.jaldevo.library.utils.PreferenceUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1, launch and route (a push tap included), and job 13, exit by double Back. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void host() {
        // Only the host is started; no sign-in, so each test controls the stored state the splash
        // reads.
        AppHost.start();
    }

    /** Runs the splash to the end of its fade and returns the screen it opens. */
    private static Intent splashRoute() {
        return splashRoute(new Intent(MyApplication.getInstance(), SplashActivity.class));
    }

    private static Intent splashRoute(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Six seconds of looper time covers the splash's delayed step; the finishing check below
        // fails if the route has not run by then.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void openedBefore() {
        // Writes false under "is_first_open" in the named preference file, so the splash treats
        // this launch as a later one.
        PreferenceUtils.put(MyApplication.getInstance(), "is_first_open", false, "com.jaldevo.health.elder.FIRST");
    }

    private static void savedMember() {
        // A member parsed from JSON with only an id and a name is enough for the splash to go to
        // the main screen.
        MyApplication.getInstance().saveMember(new Gson().fromJson("{\"id\":1000,\"name\":\"赵大爷\"}", MemberBean.class));
    }

    @Test
    public void firstOpenGoesToTheGuide() {
        Intent next = splashRoute();
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
        // The guide receives the flag "splash", telling it which screen opened it.
        assertEquals("splash", next.getStringExtra("flag"));
    }

    @Test
    public void laterOpenWithoutMemberGoesToLogin() {
        openedBefore();
        assertEquals(LoginActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void savedMemberGoesToMainWithFourTabsAndDoubleBackExits() {
        openedBefore();
        savedMember();
        Intent next = splashRoute();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ctab);
        String[] titles = main.getResources().getStringArray(R.array.bottom_title);
        // The tab bar must have exactly four children. The second child of each tab must show the
        // matching title from bottom_title.
        assertEquals(4, tabs.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText().toString());
        }

        // The first Back only shows the exit toast; the second, sent right after, finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushTapWhileTheAppIsDeadReachesMainWithItsMessage() {
        openedBefore();
        savedMember();
        Bundle push = new Bundle();
        // The push bundle's message must carry through the splash intent to the main screen with
        // its category intact.
        push.putSerializable("message", new Gson().fromJson("{\"jump_id\":9,\"category\":3,\"content\":\"家人关注了您\"}", MessageBean.class));
        Intent next = splashRoute(new Intent(MyApplication.getInstance(), SplashActivity.class).putExtra("jPushBundle", push));
        assertEquals(3, ((MessageBean) next.getBundleExtra("jPushBundle").getSerializable("message")).getCategory());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Given that message, the main screen starts MessageActivity as soon as it is set up.
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
