/*
 * Robolectric tests drive the medication screens against the stubbed server that AppHost starts
 * before each test, with one phone number signed in. Small helpers read the server's state back
 * through the app's own Retrofit API, so a test can check both what a screen shows and what it
 * stored. Tests that need a dose due at the current minute first call AppHost.medicineDueNow with
 * the aspirin name. They then find the reminder or row at the returned time. The reminder,
 * details, delete and alarm tests all depend on that setup step.
 */
package com.jaldevo.health.elder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.MedicineBean;
import com.jaldevo.health.elder.bean.MessageBean;
import com.jaldevo.health.elder.bean.RemindBean;
import com.jaldevo.library.utils.DateUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static com.jaldevo.health.elder.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 44–53: today's reminders, taking a dose, the medicines, a new medication plan and the alarm of a due dose. */
@RunWith(RobolectricTestRunner.class)
public class MedicationTest {

    /**
     * The medicine that AppHost.medicineDueNow adds in tests needing a dose due now. The medicine
     * list test expects one row before it is added, so once added the lists and details show it
     * beside the seeded medicine.
     */
    private static final String ASPIRIN = "阿司匹林肠溶片";

    /**
     * Runs before each test, so every test begins with a freshly started AppHost and the same
     * signed-in account.
     */
    @Before
    public void signIn() {
        AppHost.start();
        AppHost.signIn("13800000001", "123456");
    }

    /** Today's reminder (from the server) at the minute. */
    private static RemindBean reminderAt(String time) {
        // Blocks for the first emission of the reminder query and scans it in order. It returns
        // the first reminder whose remind time equals the given text exactly, so the caller must
        // pass the same form the server uses, such as "08:00".
        for (RemindBean remind : RetrofitManager.getInstance().getApi().getDrugsRemind(1).blockingFirst().getData()) {
            if (remind.getRemindAt().equals(time)) {
                return remind;
            }
        }
        // Throwing an AssertionError instead of returning null makes a missing reminder fail the
        // test at the lookup, with the time in the message.
        throw new AssertionError("no reminder at " + time);
    }

    private static MedicineBean medicine(String name) {
        // Same pattern as reminderAt: one blocking call, then the first medicine whose name
        // matches exactly. A name that is not in that single response fails the test here.
        for (MedicineBean medicine : RetrofitManager.getInstance().getApi().getMedicineList(1, 1).blockingFirst().getData()) {
            if (medicine.getName().equals(name)) {
                return medicine;
            }
        }
        throw new AssertionError("no medicine " + name);
    }

    private static void pickDate(Activity activity, int rowId) {
        // Opens the date row's picker dialog and confirms it without changing anything, so the
        // field takes the dialog's default. createAPlanWithTwoDoseTimes relies on this when it
        // expects today as the start date.
        AppHost.click(activity.findViewById(rowId));
        // getLatestDialog returns the most recently shown dialog, which must be the one this row
        // click opened. The cast fails if that click showed something other than an AlertDialog.
        AppHost.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
    }

    private static CreateHealthCheatActivity createScreen() {
        return AppHost.open(CreateHealthCheatActivity.class, AppHost.intent(CreateHealthCheatActivity.class).putExtra("flag", 1));
    }

    private static HealthCheatActivity medicines() {
        return AppHost.open(HealthCheatActivity.class, AppHost.intent(HealthCheatActivity.class).putExtra("flag", 1));
    }

    private static HealthRemindActivity reminders(int flag, int familyId) {
        // reminders lets a test choose both the flag and family_id extras, while the two medicine
        // screens are always opened with flag 1.
        return AppHost.open(HealthRemindActivity.class, AppHost.intent(HealthRemindActivity.class).putExtra("flag", flag).putExtra("family_id", familyId));
    }

    @Test
    public void todaysRemindersListTheDoseTimesWithTheirMedicines() {
        // With flag 1 and family id 0, the seeded list holds two dose times in order, 08:00 then
        // 20:00. Each row carries its medicine names and dose text.
        HealthRemindActivity own = reminders(1, 0);
        assertEquals(2, AppHost.count(own, R.id.recyclerview));
        View morning = AppHost.row(own, R.id.recyclerview, 0);
        assertEquals("08:00", AppHost.text(morning, R.id.tv_remind_time));
        assertTrue(texts(morning).contains("硝苯地平缓释片"));
        assertTrue(texts(morning).contains("1片"));
        assertEquals("20:00", AppHost.text(AppHost.row(own, R.id.recyclerview, 1), R.id.tv_remind_time));

        // A list opened with flag 16 and family id 4 has no doses today, so the state message
        // shows instead of rows.
        HealthRemindActivity none = reminders(16, 4);
        assertEquals("今天没有用药信息", AppHost.text(none, R.id.tv_state_message));
    }

    @Test
    public void markingADueDoseTakenShowsItTaken() {
        String now = AppHost.medicineDueNow(1, ASPIRIN);
        HealthRemindActivity list = reminders(1, 0);
        int position = 0;
        // The loop has no upper bound: it walks rows until one shows the time returned by
        // medicineDueNow, so it relies on that row existing in the list.
        while (!AppHost.text(AppHost.row(list, R.id.recyclerview, position), R.id.tv_remind_time).equals(now)) {
            position++;
        }
        // The status badge is the button itself. Tapping it and settling turns the same row to the
        // taken label, and the server then reports status 1 for that reminder.
        View badge = AppHost.row(list, R.id.recyclerview, position).findViewById(R.id.tv_remind_status);
        assertEquals("去服用", ((TextView) badge).getText().toString());
        AppHost.click(badge);
        AppHost.settle();
        assertEquals("已服用", AppHost.text(AppHost.row(list, R.id.recyclerview, position), R.id.tv_remind_status));
        assertEquals(1, reminderAt(now).getStatus());
    }

    @Test
    public void reminderDetailsShowTimeStatusAndMedicines() {
        String now = AppHost.medicineDueNow(1, ASPIRIN);
        HealthRemindDetailsActivity details = AppHost.open(HealthRemindDetailsActivity.class,
                AppHost.intent(HealthRemindDetailsActivity.class).putExtra("id", reminderAt(now).getId()));
        assertEquals(now, AppHost.text(details, R.id.tv_remind_time));
        // A dose that is due now and not yet taken shows the take label, with the status view
        // enabled.
        assertEquals("去服药", AppHost.text(details, R.id.tv_remind_status));
        assertTrue(details.findViewById(R.id.tv_remind_status).isEnabled());
        // the new medicine comes last: at 08:00 and 20:00 the seeded one shares its time
        View row = AppHost.row(details, R.id.recyclerview, AppHost.count(details, R.id.recyclerview) - 1);
        assertEquals(ASPIRIN, AppHost.text(row, R.id.tv_drug_name));
        assertEquals("2粒", AppHost.text(row, R.id.tv_drug_dose));
    }

    @Test
    public void medicineListShowsTheMedicinesAndOpensOne() {
        HealthCheatActivity list = medicines();
        assertEquals(1, AppHost.count(list, R.id.recyclerview));
        View row = AppHost.row(list, R.id.recyclerview, 0);
        assertEquals("硝苯地平缓释片", AppHost.text(row, R.id.tv_name));
        assertEquals("华康制药", AppHost.text(row, R.id.tv_unit_name));
        // The expected end date is computed at run time as today plus 20 days, so the seeded
        // plan's end date has to follow the current day for this to pass.
        assertEquals(DateUtils.addDays(DateUtils.getToday(), 20), AppHost.text(row, R.id.tv_end_date));
        AppHost.click(row);
        // The tap's started intent is read from the shadow instead of being run. Its id extra 931
        // is the same id that medicineDetailsShowThePlan opens directly.
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(MedicationInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(931, info.getIntExtra("id", 0));
    }

    @Test
    public void deleteTwoMedicines() {
        // Adding the due medicine gives the list two rows. deleteBothRows returns the text shown
        // once both are gone, which is the empty note.
        AppHost.medicineDueNow(1, ASPIRIN);
        HealthCheatActivity list = medicines();
        assertEquals("还没有添加过健康备忘哟！", AppHost.deleteBothRows(list));
    }

    @Test
    public void medicineDetailsShowThePlan() {
        MedicationInfoActivity info = AppHost.open(MedicationInfoActivity.class, AppHost.intent(MedicationInfoActivity.class).putExtra("id", 931));
        assertEquals("硝苯地平缓释片", AppHost.text(info, R.id.tv_name));
        assertEquals("华康制药", AppHost.text(info, R.id.tv_factory));
        assertEquals("刘志强", AppHost.text(info, R.id.tv_doctor));
        assertEquals("口服", AppHost.text(info, R.id.tv_drug_way));
        // Dose times are gathered from every text under the result layout, each in the form
        // time/dose.
        List<String> doses = texts(info.findViewById(R.id.layout_select_result));
        assertTrue(doses.contains("08:00/1片"));
        assertTrue(doses.contains("20:00/1片"));
    }

    @Test
    public void createAPlanWithTwoDoseTimes() throws Exception {
        CreateHealthCheatActivity create = createScreen();
        // Submitting with an empty name is refused with a toast before any other field matters.
        AppHost.click(create.findViewById(R.id.rt_submit));
        assertEquals("请输入药品名称", ShadowToast.getTextOfLatestToast());

        ((TextView) create.findViewById(R.id.et_name)).setText("阿莫西林胶囊");
        AppHost.click(create.findViewById(R.id.layout_select_time));
        // The time picker is its own screen, returned by AppHost.next. Rows 6 and 26 are ticked,
        // the menu action confirms, and returnTo hands the result back to the create screen. The
        // later assertions expect these two rows to be saved as 08:00 and 18:00, two doses a day.
        ChoiseTimeDoseActivity times = (ChoiseTimeDoseActivity) AppHost.next(create);
        AppHost.click(AppHost.row(times, R.id.recyclerview, 6));
        AppHost.click(AppHost.row(times, R.id.recyclerview, 26));
        AppHost.menu(times, R.id.action_text);
        AppHost.returnTo(create, times);
        pickDate(create, R.id.layout_start_date);
        pickDate(create, R.id.layout_stop_date);
        AppHost.click(create.findViewById(R.id.rt_submit));
        AppHost.settle();
        // After submit and settle, the screen finishes with result code 200. The plan is then read
        // back from the server by its name.
        assertTrue(create.isFinishing());
        assertEquals(200, shadowOf(create).getResultCode());

        MedicineBean saved = medicine("阿莫西林胶囊");
        assertEquals(2, saved.getTimesPerDiem());
        assertEquals("08:00", saved.getTakeTime1());
        assertEquals("18:00", saved.getTakeTime2());
        assertEquals(DateUtils.getToday(), saved.getStartDate());
    }

    @Test
    public void searchingADrugFillsTheForm() throws Exception {
        CreateHealthCheatActivity create = createScreen();
        ((TextView) create.findViewById(R.id.et_name)).setText("硝苯");
        // Searching on a partial name opens the search screen with one hit. Choosing it and
        // returning fills both the name and the factory field with the full entry.
        AppHost.click(create.findViewById(R.id.tv_search));
        SearchDrugsActivity search = (SearchDrugsActivity) AppHost.next(create);
        assertEquals(1, AppHost.count(search, R.id.recyclerview));
        AppHost.click(AppHost.row(search, R.id.recyclerview, 0).findViewById(R.id.rt_choise));
        AppHost.returnTo(create, search);
        assertEquals("硝苯地平缓释片", AppHost.text(create, R.id.et_name));
        assertEquals("华康制药", AppHost.text(create, R.id.et_factory));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningABarcodePictureFillsTheForm() throws Exception {
        CreateHealthCheatActivity create = createScreen();
        AppHost.menu(create, R.id.action_scan);
        ScanActivity scan = (ScanActivity) AppHost.next(create);
        AppHost.click(scan.findViewById(R.id.iv_album));
        // Draws the EAN-13 code into a bitmap pixel by pixel: black where the bit matrix is set,
        // white elsewhere. The bitmap's size is taken from the matrix, and native graphics mode
        // makes it real bitmap data for the decoder.
        BitMatrix bars = new MultiFormatWriter().encode("6901234567809", BarcodeFormat.EAN_13, 400, 160);
        Bitmap picture = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < bars.getWidth(); x++) {
            for (int y = 0; y < bars.getHeight(); y++) {
                picture.setPixel(x, y, bars.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(AppHost.picture("barcode.png", picture)));
        AppHost.settle();
        // The scan screen finishes after reading the picture. returnTo passes its result to the
        // create screen, which fills in the name and factory of the product with that code.
        assertTrue(scan.isFinishing());
        AppHost.returnTo(create, scan);
        assertEquals("盐酸二甲双胍片", AppHost.text(create, R.id.et_name));
        assertEquals("安泰药业", AppHost.text(create, R.id.et_factory));
    }

    @Test
    public void alarmOfADueDoseRingsUntilTaken() {
        Application app = RuntimeEnvironment.getApplication();
        // ShadowMediaPlayer needs media info registered for a data source before a player using it
        // can play. This registers a 3000 ms length and no preparation delay for the alarm sound's
        // resource uri.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.in_call_alarm),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        String now = AppHost.medicineDueNow(1, ASPIRIN);
        int remindId = reminderAt(now).getId();
        // Builds the extras that MainActivity reads under "jPushBundle": a message carrying the
        // reminder's id and text, with remind way 2. The test expects this to show the alarm
        // dialog, play the sound and vibrate.
        Bundle push = new Bundle();
        push.putSerializable("message", new MessageBean(remindId, -1, now + "有一个用药提醒！"));
        push.putInt("remind_way", 2);
        MainActivity main = AppHost.open(MainActivity.class, AppHost.intent(MainActivity.class).putExtra("jPushBundle", push));

        Dialog alarm = ShadowDialog.getLatestDialog();
        assertEquals("用药提醒", AppHost.text(alarm.findViewById(R.id.lLayout_bg), R.id.tv_title));
        assertEquals(now + "有一个用药提醒！", AppHost.text(alarm.findViewById(R.id.lLayout_bg), R.id.tv_message));
        // The player is read from MainActivity's field named mediaPlayer by reflection, so
        // renaming that field breaks this test.
        MediaPlayer player = ReflectionHelpers.getField(main, "mediaPlayer");
        assertTrue(player.isPlaying());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        // back does not dismiss the alarm and leave it ringing
        alarm.onBackPressed();
        assertTrue(alarm.isShowing());
        assertTrue(player.isPlaying());

        // Cancel releases the player, leaving its shadow in state END, and stops the vibration. It
        // also saves status 1 for the reminder, the same status the badge tap saves.
        AppHost.click(alarm.findViewById(R.id.tv_cancel));
        AppHost.settle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(1, reminderAt(now).getStatus());
    }
}
