/*
 * Robolectric tests cover the points, trend, leaderboard, task, daily check-in and event sign-up
 * screens against StubServer, each test signed in first. Tests reuse NewsTest.list, a local helper
 * that waits for task rows, and FamilyTest.scanPicture for the QR sign-up. Several set up the stub
 * first, either by clearing a table or by calling an endpoint through AppHost.ask. Screens load
 * asynchronously, so most assertions follow a settleUntil on a visible value.
 */
package com.jaldevo.health.elder.activity;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jaldevo.health.elder.activity.FamilyTest.scanPicture;
import static com.jaldevo.health.elder.activity.NewsTest.list;
import static com.jaldevo.health.elder.AppHost.row;
import static com.jaldevo.health.elder.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 92–97: points, trend, leaderboards, tasks, daily check-in and event sign-up by QR. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Before
    public void signIn() {
        AppHost.start();
        AppHost.signIn("13800000001", "123456");
    }

    /** The label shown under a figure. */
    private static String label(View figure) {
        // Relies on the figure's parent having the label TextView as its second child, at index 1.
        // Another layout order gives the wrong text or a ClassCastException.
        return ((TextView) ((ViewGroup) figure.getParent()).getChildAt(1)).getText().toString();
    }

    private static RecyclerView tasks(TaskActivity screen) {
        RecyclerView tasks = list(screen, R.id.recyclerview);
        // Returns the task list only once its adapter has rows, so the row indices callers use
        // exist. The empty-state test opens the screen without this helper.
        AppHost.settleUntil(() -> tasks.getAdapter().getItemCount() > 0);
        return tasks;
    }

    @Test
    public void noTasksShowTheEmptyState() {
        // With the tasks table cleared, the screen's content shows the empty note.
        StubServer.rows("tasks").clear();
        TaskActivity screen = AppHost.open(TaskActivity.class, null);
        assertTrue(AppHost.texts(screen.findViewById(android.R.id.content)).contains("暂无数据"));
    }

    @Test
    public void pointsShowTheTotalTheCheckInDaysAndTheHistory() {
        PointsActivity points = AppHost.open(PointsActivity.class, null);
        RecyclerView history = list(points, R.id.recyclerview);
        AppHost.settleUntil(() -> history.getAdapter().getItemCount() > 0);
        View screen = points.getWindow().getDecorView();
        // Seeded figures: 29 points, a two-day check-in streak, and six history entries with +5
        // first. The check-in button still offers today's check-in.
        assertEquals("29", text(screen, R.id.tv_point));
        assertEquals("已经连续签到 2 天", text(screen, R.id.tv_sign_days));
        assertEquals("去签到", text(screen, R.id.rtv_sign));
        assertEquals(6, history.getAdapter().getItemCount());
        assertEquals("+5", text(row(history, 0), R.id.tv_point));
    }

    @Test
    public void trendNamesTodaysPointsAndTheBestDay() throws Exception {
        // today's check-in: 2 points today, the best day (yesterday) had 12
        AppHost.ask("api/v1/other/sign_in?member_id=1&id=5");
        // The wait treats "0" as not yet loaded. After the direct check-in, today shows 2, the
        // best day 12, the week 21, and the line chart holds 30 entries.
        IntegralTrendActivity trend = AppHost.open(IntegralTrendActivity.class, null);
        TextView today = trend.findViewById(R.id.tv_day_total);
        AppHost.settleUntil(() -> !"0".equals(today.getText().toString()));
        assertEquals("2", today.getText().toString());
        assertEquals("今日积分", label(today));
        TextView best = trend.findViewById(R.id.tv_day_higher);
        assertEquals("12", best.getText().toString());
        assertEquals("单日最高", label(best));
        assertEquals("21", text(trend.getWindow().getDecorView(), R.id.tv_week_total));
        assertEquals(30, ((LineChart) trend.findViewById(R.id.linechart)).getData().getEntryCount());
    }

    @Test
    public void leaderboardOfAllTimeRanksMeFirst() {
        LeaderboardActivity board = AppHost.open(LeaderboardActivity.class, null);
        ((TabLayout) board.findViewById(R.id.tablayout)).getTabAt(3).select();
        AppHost.settle();
        View all = board.getSupportFragmentManager().getFragments().get(3).getView();
        RecyclerView members = all.findViewById(R.id.recyclerview);
        AppHost.settleUntil(() -> members.getAdapter().getItemCount() > 1);
        // The header shows the signed-in member's own name, points and medal, separately from the
        // ranked rows below.
        assertEquals("张秀英", text(all, R.id.tv_member_name));
        assertEquals("29积分", text(all, R.id.tv_member_point));
        assertEquals(View.VISIBLE, all.findViewById(R.id.iv_medal).getVisibility());
        // the header row, then the four members by points
        assertEquals(5, members.getAdapter().getItemCount());
        // Row 0 is the header, so row 2 is the second member in points order, with 10 points.
        assertEquals("李建国", text(row(members, 2), R.id.tv_member_name));
        assertEquals("10积分", text(row(members, 2), R.id.tv_member_point));
    }

    @Test
    public void tasksShowTheirPointsAndOnlyTheTimeLimitedOneItsTime() {
        TaskActivity screen = AppHost.open(TaskActivity.class, null);
        RecyclerView tasks = tasks(screen);
        // The header starts at 0/40 and reaches 2/40 after the daily check-in in
        // dailyCheckInRewardsAndMarksTheTaskDone.
        assertEquals("0/40", text(screen.getWindow().getDecorView(), R.id.tv_points));
        assertEquals(7, tasks.getAdapter().getItemCount());
        // Row 6, the last of seven, shows its time window, while row 0 has its time view gone.
        View event = row(tasks, 6);
        assertEquals("活动报名", text(event, R.id.tv_task_name));
        assertEquals("08:00~20:00", text(event, R.id.tv_task_time));
        assertEquals(View.VISIBLE, event.findViewById(R.id.tv_task_time).getVisibility());
        assertEquals(View.GONE, row(tasks, 0).findViewById(R.id.tv_task_time).getVisibility());

        // the event's row taken again for another task, as a scrolled list does
        row(tasks, 6);
        RecyclerView.ViewHolder reused = tasks.findViewHolderForAdapterPosition(6);
        // Binding position 1 into the holder that showed row 6 checks that binding resets the time
        // view to GONE. If binding only set it VISIBLE for timed tasks, the reused view would keep
        // the old time.
        tasks.getAdapter().bindViewHolder(reused, 1);
        assertEquals("血压测量", text(reused.itemView, R.id.tv_task_name));
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.tv_task_time).getVisibility());

        // The action view of task row 1 starts BpActivity.
        row(tasks, 1).findViewById(R.id.tv_status_1).performClick();
        assertEquals(BpActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailyCheckInRewardsAndMarksTheTaskDone() {
        TaskActivity screen = AppHost.open(TaskActivity.class, null);
        RecyclerView tasks = tasks(screen);
        // Row 4's action is the daily check-in. The reward dialog shows 3 days, the seeded two-day
        // streak plus today, and 2 points. The header then moves from 0/40 to 2/40, the row reads
        // done, and the screen's result code becomes 200.
        row(tasks, 4).findViewById(R.id.tv_status_1).performClick();
        AppHost.settleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("3", text(reward.getWindow().getDecorView(), R.id.tv_days));
        assertEquals("2", text(reward.getWindow().getDecorView(), R.id.tv_point));
        assertEquals("膳食纤维粉", text(reward.getWindow().getDecorView(), R.id.rtv_product_name));
        AppHost.settleUntil(() -> "2/40".equals(text(screen.getWindow().getDecorView(), R.id.tv_points)));
        assertEquals("2/40", text(screen.getWindow().getDecorView(), R.id.tv_points));
        assertEquals("已完成", text(row(tasks, 4), R.id.tv_status_3));
        assertEquals(200, shadowOf(screen).getResultCode());
    }

    @Test
    public void eventSignUpByAPictureOfTheEventsQrCode() throws Exception {
        SignUpActivity signUp = AppHost.open(SignUpActivity.class, null);
        View screen = signUp.getWindow().getDecorView();
        // Before sign-up, the screen shows the not-signed label and offers 10 points for today.
        assertEquals("去签到", text(screen, R.id.tv_sign_status));
        assertEquals("今天签到可得10积分", text(screen, R.id.tv_sign_point));

        signUp.findViewById(R.id.rrl_signup).performClick();
        // scanPicture feeds a picture of the event code string to the scan flow started by the
        // sign-up tap. Success disables the sign-up area and sets sign_status to 1 on the server.
        scanPicture(signUp, "JD-EVENT-921");
        AppHost.settleUntil(() -> "已签到".equals(text(screen, R.id.tv_sign_status)));
        assertEquals("已签到", text(screen, R.id.tv_sign_status));
        assertEquals("已连续签到1天", text(screen, R.id.tv_sign_days));
        assertFalse(signUp.findViewById(R.id.rrl_signup).isEnabled());
        assertEquals(1, AppHost.ask("api/v1/other/sign_up_info?member_id=1").getAsJsonObject("data").get("sign_status").getAsInt());
    }
}
