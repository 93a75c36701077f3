/*
 * Robolectric tests drive the news, article, course and package screens against StubServer, each
 * test signed in first. Some tests edit the stub's tables beforehand, adding, clearing or removing
 * rows, to set up paging, empty and refused cases. Others read counters back through AppHost.ask
 * to see what a screen stored. Loads finish asynchronously, so most assertions follow a
 * settleUntil on a visible condition. The list helper is package-private and shared with
 * PointsTest.
 */
package com.jaldevo.health.elder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.JsonObject;
import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.jaldevo.health.elder.AppHost.row;
import static com.jaldevo.health.elder.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 76–82: news list, article, like, share, courses, course details, health packages. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void signIn() {
        AppHost.start();
        AppHost.signIn("13800000001", "123456");
    }

    static RecyclerView list(Activity screen, int id) {
        // The generic findViewById infers RecyclerView from the return type, so a view of another
        // class under that id fails here with a ClassCastException.
        return screen.findViewById(id);
    }

    private static NewsInfoActivity article(int id) {
        return AppHost.open(NewsInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class).putExtra("id", id));
    }

    /** The screen's menu, made again now that the article is in. */
    private static Menu menuAfterArticle(NewsInfoActivity info) {
        // Invalidating and then settling rebuilds the toolbar menu after the article has loaded.
        // This makes the items reflect that order: article first, menu second.
        info.invalidateOptionsMenu();
        AppHost.settle();
        return ((Toolbar) info.findViewById(R.id.toolbar)).getMenu();
    }

    private static JsonObject news(int id) throws IOException {
        // Reads one news item for member 1 straight from the stub server and returns its data
        // object. Tests read counters such as read_count, zan_count and share_count from it.
        return AppHost.ask("api/v1/other/news_info?member_id=1&id=" + id).getAsJsonObject("data");
    }

    @Test
    public void newsListShowsEachNewsOnceAfterAnArticleAndStillLoadsMore() throws Exception {
        // 14 older news after the 3 seeded: a full page of 16 and one more
        for (int i = 0; i < 14; i++) {
            // Each copy is based on stored news 3, with id 100 + i and a publish day of 10 + i.
            // For example, i = 0 gives id 100 on day 10, and i = 13 gives id 113 on day 23.
            JsonObject older = StubServer.stored("news", 3);
            older.addProperty("id", 100 + i);
            older.addProperty("publish_at", "2020-01-" + (10 + i) + " 10:00:00");
            StubServer.rows("news").add(older);
        }
        NewsActivity screen = AppHost.open(NewsActivity.class, null);
        RecyclerView list = list(screen, R.id.recyclerview);
        AppHost.settleUntil(() -> list.getAdapter().getItemCount() > 0);
        // With 17 rows stored, the first load shows 16. Touching row 15 and then pulling up loads
        // the one remaining item, so 16 + 1 = 17.
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals("老年人高血压的日常管理", text(row(list, 0), R.id.tv_title));
        row(list, 15);
        ReportsTest.pullUp(screen.findViewById(R.id.smartrefresh));
        AppHost.settle();
        assertEquals(17, list.getAdapter().getItemCount());

        // The row click only records an intent with id 1. The test runs the article screen itself,
        // finishes it and feeds its result code back to the list by hand, which is what starts the
        // reload.
        row(list, 0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("id", 0));
        NewsInfoActivity info = AppHost.open(NewsInfoActivity.class, opened);
        info.finish();
        shadowOf(screen).receiveResult(opened, shadowOf(info).getResultCode(), null);
        // the reload shows the article's new read, from page 1 again
        AppHost.settleUntil(() -> "阅读121".equals(text(row(list, 0), R.id.tv_read)));
        assertEquals("阅读121", text(row(list, 0), R.id.tv_read));
        assertEquals(16, list.getAdapter().getItemCount());
        // and pulling up loads the rest again
        row(list, 15);
        ReportsTest.pullUp(screen.findViewById(R.id.smartrefresh));
        AppHost.settle();
        assertEquals(17, list.getAdapter().getItemCount());
    }

    @Test
    public void noNewsKeepsTheEmptyMessageShown() {
        // With the news table empty, the test searches every text in the window for the empty note
        // instead of a single view id.
        StubServer.rows("news").clear();
        NewsActivity screen = AppHost.open(NewsActivity.class, null);
        AppHost.settle();
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void articleShowsItsTitleSourceAndText() throws Exception {
        NewsInfoActivity info = article(2);
        // The article loads asynchronously, so the test waits for a non-empty title before reading
        // the source and text fields.
        AppHost.settleUntil(() -> !text(info.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        View screen = info.getWindow().getDecorView();
        assertEquals("糖尿病饮食的五个要点", text(screen, R.id.tv_name));
        assertEquals("来源：健康驿站", text(screen, R.id.tv_news_source));
        assertTrue(text(screen, R.id.tv_content).contains("主食粗细搭配"));
        // read by the screen and by this look
        assertEquals(88, news(2).get("read_count").getAsInt());
    }

    @Test
    public void newsNotYetLikedCanBeLikedOnceWhenTheArticleCameBeforeTheMenu() throws Exception {
        Menu menu = menuAfterArticle(article(1));
        // For news the member has not liked, the like item starts enabled and one tap disables it.
        // The second tap is made through performIdentifierAction on the disabled item, and the
        // stored zan_count must still read 19 after both taps.
        assertTrue(menu.findItem(R.id.action_zan).isEnabled());

        menu.performIdentifierAction(R.id.action_zan, 0);
        AppHost.settle();
        assertFalse(menu.findItem(R.id.action_zan).isEnabled());
        menu.performIdentifierAction(R.id.action_zan, 0);
        AppHost.settle();
        assertEquals(19, news(1).get("zan_count").getAsInt());

        // opened again, the liked news shows the liked icon and can't be liked again
        MenuItem liked = menuAfterArticle(article(1)).findItem(R.id.action_zan);
        assertFalse(liked.isEnabled());
        // getCreatedFromResId on the icon's shadow tells which drawable resource built the icon,
        // here the liked one.
        assertEquals(R.drawable.icon_menu_like_click, shadowOf(liked.getIcon()).getCreatedFromResId());
    }

    @Test
    public void sharedNewsIsCountedAndEarnsItsTaskPoints() throws Exception {
        NewsInfoActivity info = article(3);
        info.findViewById(R.id.fabtn_share).performClick();
        // Sharing shows an AlertDialog of platforms, and clicking item 0 shares. After the toast,
        // news 3 has share_count 1, and the first entry of the member's points list is titled for
        // sharing news.
        AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(platforms).clickOnItem(0);
        AppHost.settleUntil(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, news(3).get("share_count").getAsInt());
        JsonObject points = AppHost.ask("api/v1/points/point_list?member_id=1&page=1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("分享健康资讯", points.get("title").getAsString());
    }

    @Test
    public void coursesByDayAndARowOpensTheCourseDetails() throws Exception {
        CourseActivity courses = AppHost.open(CourseActivity.class, null);
        RecyclerView today = list(courses, R.id.recyclerview);
        // The course screen sets its adapter only after loading, so the wait is on the adapter,
        // not on rows. The same course is priced "50元/次" in the list and "￥50/次" in the details,
        // each screen using its own format.
        AppHost.settleUntil(() -> today.getAdapter() != null);
        assertEquals(3, ((TabLayout) courses.findViewById(R.id.tablayout)).getTabCount());
        assertEquals("高血压饮食讲座", text(row(today, 0), R.id.tv_course_name));
        assertEquals("50元/次", text(row(today, 0), R.id.tv_course_price));
        assertEquals("19:00-20:00", text(row(today, 0), R.id.tv_course_time));

        row(today, 0).performClick();
        Intent opened = shadowOf(courses).getNextStartedActivity();
        // The first row's intent carries course id 911, and the test opens the details screen with
        // that intent itself.
        assertEquals(911, opened.getIntExtra("id", 0));
        Activity details = AppHost.open(CourseDetailsActivity.class, opened);
        AppHost.settleUntil(() -> !text(details.getWindow().getDecorView(), R.id.tv_course_name).isEmpty());
        View screen = details.getWindow().getDecorView();
        assertEquals("高血压饮食讲座", text(screen, R.id.tv_course_name));
        assertEquals("￥50/次", text(screen, R.id.tv_course_price));
        assertEquals("健康讲座", text(screen, R.id.tv_course_type));
        assertEquals("幸福里社区活动中心二楼", text(screen, R.id.tv_course_address));
    }

    @Test
    public void aSinglePackageStartsUnfoldedWithItsCoursesDevicesAndServices() {
        MinePackageActivity packages = AppHost.open(MinePackageActivity.class, null);
        RecyclerView list = list(packages, R.id.recyclerview);
        AppHost.settleUntil(() -> list.getAdapter().getItemCount() > 0);
        View card = row(list, 0);
        assertEquals("居家健康套餐", text(card, R.id.tv_package_name));
        assertEquals("已付款", text(card, R.id.tv_state));
        // With a single package, the card starts with its content visible. Its nested list holds 9
        // items across courses, devices and services, and tapping the content title hides the
        // content.
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_content).getVisibility());
        RecyclerView items = card.findViewById(R.id.recyclerview);
        assertEquals(9, items.getAdapter().getItemCount());

        card.findViewById(R.id.layout_content_title).performClick();
        assertEquals(View.GONE, card.findViewById(R.id.layout_content).getVisibility());
    }

    @Test
    public void aRefusedPackageListOffersARetry() {
        // Removing user 1 from the stub's users table makes the package request for the signed-in
        // member fail. The screen then shows the retry text instead of cards.
        StubServer.rows("users").removeIf(u -> u.get("id").getAsInt() == 1);
        MinePackageActivity packages = AppHost.open(MinePackageActivity.class, null);
        assertTrue(AppHost.texts(packages.findViewById(android.R.id.content)).contains("加载失败，点击重试"));
    }
}
