/*
 * Exercises the Home tab of MainActivity for a signed-in member, with the StubServer data behind
 * the expected readings, titles and ids. host adds a dose due now before MainActivity opens, so
 * the reminder is there when the dashboard first shows. Tests read views by id, follow a tap
 * either to the activity AppHost.next returns or to the intent recorded by the Robolectric shadow,
 * and walk list rows by child index. One test deletes the signed-in user row from the server to
 * make the message request fail.
 */
package com.jaldevo.health.elder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.WebAppInterface;
import com.jaldevo.health.elder.activity.BpReportsActivity;
import com.jaldevo.health.elder.activity.DiseaseSynopsisActivity;
import com.jaldevo.health.elder.activity.LookingForDoctorActivity;
import com.jaldevo.health.elder.activity.MainActivity;
import com.jaldevo.health.elder.activity.MessageActivity;
import com.jaldevo.health.elder.activity.ReportDetailsActivity;
import com.jaldevo.health.elder.server.StubServer;
import com.jaldevo.library.widget.MarqueeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jaldevo.health.elder.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14–17: the Home tab's dashboard, latest data, messages and disease self-test. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Opened fresh in host for every test, after sign-in and the extra dose.
     */
    private MainActivity main;
    /** A dose due now, so the dashboard has a reminder whatever the hour (the seeded ones are missed after 21:00). */
    private String dueNow;

    @Before
    public void host() {
        AppHost.start();
        AppHost.signIn("13800000001", "123456");
        // Added before MainActivity opens so the dose is part of what the dashboard loads; the
        // returned time string is then matched inside the marquee notice.
        dueNow = AppHost.medicineDueNow(1, "阿司匹林肠溶片");
        main = AppHost.open(MainActivity.class, null);
    }

    /** The texts of one view in each row of the screen's list. */
    private static List<String> column(Activity activity, int listId, int id) {
        // Only attached child views are read, not adapter items, so rows off screen are missing,
        // and rows lacking the view are skipped instead of failing.
        RecyclerView list = activity.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                out.add(((TextView) view).getText().toString());
            }
        }
        return out;
    }

    private static void tapRow(Activity activity, int listId, int row) {
        ((RecyclerView) activity.findViewById(listId)).getChildAt(row).performClick();
        AppHost.settle();
    }

    private Activity tap(Activity activity, int id) throws ClassNotFoundException {
        // Returns the activity the click started, as AppHost.next gives it, so the click must
        // start one.
        activity.findViewById(id).performClick();
        return AppHost.next(activity);
    }

    @Test
    public void dashboardShowsTheLatestReadingsAndRemindsAndOpensAShortcut() throws Exception {
        assertEquals("82/128", text(main, R.id.rtv_bp_value));
        assertEquals("5.6", text(main, R.id.rtv_bs_value));
        assertEquals("56.0", text(main, R.id.rtv_weight_value));
        assertEquals("- -", text(main, R.id.rtv_sleep_value));
        List<? extends CharSequence> notices = ((MarqueeView) main.findViewById(R.id.marqueeView)).getNotices();
        // The notice is the due time followed by 要服用 and the drug name; the whole list is passed
        // as the failure message so a mismatch shows what was there.
        assertTrue(notices.toString(), notices.contains(dueNow + "要服用阿司匹林肠溶片"));
        assertEquals(LookingForDoctorActivity.class, tap(main, R.id.rl_doctor).getClass());
    }

    @Test
    public void latestDataShowsEightTilesAndATileOpensItsReport() throws Exception {
        Activity lately = tap(main, R.id.tv_health_more);
        // The tile order is fixed, which puts blood pressure at index 2; its value carries the
        // mmHg unit and its tap opens BpReportsActivity with flag 1.
        assertEquals(Arrays.asList("睡眠", "血糖", "血压", "脉搏", "体重", "体脂", "血氧", "体温"), column(lately, R.id.recyclerview, R.id.tv_name));
        assertEquals("82/128mmHg", column(lately, R.id.recyclerview, R.id.tv_value).get(2));
        tapRow(lately, R.id.recyclerview, 2);
        Intent report = shadowOf(lately).getNextStartedActivity();
        assertEquals(BpReportsActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1, report.getIntExtra("flag", 0));
    }

    @Test
    public void messagesListTheMembersAndTheNoticesAndRouteATap() throws Exception {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The message screen is reached from the toolbar's menu item, not from a view click.
        toolbar.getMenu().performIdentifierAction(R.id.action_message, 0);
        Activity messages = AppHost.next(main);
        assertEquals(Arrays.asList("【系统公告】", "【血压异常】"), column(messages, R.id.recyclerview, R.id.tv_title));
        tapRow(messages, R.id.recyclerview, 1);
        Intent details = shadowOf(messages).getNextStartedActivity();
        assertEquals(ReportDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 1, 【血压异常】, passes its id 202 and category 1 on to ReportDetailsActivity.
        assertEquals(202, details.getIntExtra("id", 0));
        assertEquals(1, details.getIntExtra("category", 0));
    }

    @Test
    public void aRefusedMessageListOffersARetry() {
        // Deleting the user row with id 1 makes the message request be refused, so the screen
        // shows its retry text instead of a list.
        StubServer.rows("users").removeIf(u -> u.get("id").getAsInt() == 1);
        // Opened directly, without MainActivity, since only the message screen's failure is
        // checked.
        Activity messages = AppHost.open(MessageActivity.class, null);
        assertTrue(AppHost.texts(messages.findViewById(android.R.id.content)).contains("加载失败，点击重试"));
    }

    @Test
    public void aSingleNoticeAfterSeveralStopsTheFlipping() {
        MarqueeView marquee = main.findViewById(R.id.marqueeView);
        // Two notices make the marquee flip; replacing them with one must stop the flipping and
        // leave one child view.
        marquee.startNotices(Arrays.asList("08:00要服用阿司匹林肠溶片", "20:00要服用硝苯地平缓释片"));
        AppHost.settle();
        marquee.startNotices(Arrays.asList("20:00要服用硝苯地平缓释片"));
        AppHost.settle();
        assertFalse(marquee.isFlipping());
        assertEquals(1, marquee.getChildCount());
    }

    @Test
    public void diseaseSelfTestOpensTheSynopsisAndShowsThePagesText() throws Exception {
        Activity categories = tap(main, R.id.rl_test_medication);
        // Only the first category title is compared, through subList, so further categories do not
        // matter.
        assertEquals(Arrays.asList("心脑血管"), column(categories, R.id.recyclerview, R.id.tv_parent_category).subList(0, 1));
        assertEquals("高血压", column(categories, R.id.recyclerview, R.id.tv_children_name).get(0));
        // Row 0 is the 心脑血管 header and row 1 its first disease, 高血压, whose tap opens the synopsis
        // for diseaseId=1.
        tapRow(categories, R.id.recyclerview, 1);
        Activity synopsis = AppHost.next(categories);
        assertEquals(DiseaseSynopsisActivity.class, synopsis.getClass());
        ShadowWebView web = shadowOf((WebView) synopsis.findViewById(R.id.webview));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().endsWith("diseaseId=1"));
        // onPageFinished is called by hand because the shadow WebView loads no page; the client
        // answers by loading a javascript: URL that calls showDescription.
        web.getWebViewClient().onPageFinished((WebView) synopsis.findViewById(R.id.webview), web.getLastLoadedUrl());
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:window.Android.showDescription"));
        ((WebAppInterface) web.getJavascriptInterface("Android")).showDescription(new String[]{"高血压是", "常见的慢性病。"});
        AppHost.settle();
        assertEquals("高血压是常见的慢性病。", text(synopsis, R.id.tv_desc));
    }
}
