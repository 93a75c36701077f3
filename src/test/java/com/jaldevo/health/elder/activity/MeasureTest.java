/*
 * Robolectric tests of the measuring screens for blood pressure, blood sugar, oxygen, temperature
 * and weight. Each screen is fed either by a Meter object's measure call or by a value typed or
 * picked in a dialog. Once a reading reaches the screen, the helpers check what the screen shows
 * and also the newest record of that kind on the stub server, including its is_manual_entry flag.
 * confirm, choose and pick act on the last dialog shown, so each must come right after the step
 * that opens it. Later updates are awaited with AppHost.settleUntil before any assertion.
 */
package com.jaldevo.health.elder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.device.AoeomScale;
import com.jaldevo.health.elder.device.BiolandBp;
import com.jaldevo.health.elder.device.MedxingOximeter;
import com.jaldevo.health.elder.device.MedxingThermometer;
import com.jaldevo.health.elder.device.Meter;
import com.jaldevo.health.elder.device.YongnuoBs;
import com.jaldevo.health.elder.server.StubServer;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.jaldevo.health.elder.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 18–26, the measuring screens, each reading from a meter stand-in (or typed in) to the screen
 * and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

    @Before
    public void signIn() {
        // Member 1 is signed in before each test, so the screens opened directly have a member to
        // store readings for.
        AppHost.start();
        AppHost.signIn("13800000001", "123456");
    }

    /** Presses 确定 on the dialog shown last, after checking its title. */
    private static void confirm(String title) {
        // Only the latest dialog is used, and the title check fails the test when a different
        // dialog came up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, text(dialog.getWindow().getDecorView(), R.id.tv_title));
        dialog.findViewById(R.id.tv_ok).performClick();
        AppHost.settle();
    }

    /** The user switches the meter on and confirms the measurement once the screen has linked to it. */
    private static void measureOnConfirm(Meter meter, double... reading) {
        // The meter reports first. After settling, the screen has linked to it and shows the
        // connected dialog, which is then confirmed.
        meter.measure(reading);
        AppHost.settle();
        confirm("设备已连接");
    }

    /** Presses an item of the list dialog shown last. */
    private static void choose(String item) {
        // Items are the children of view_content and are matched on their exact text; when none
        // matches, the test fails.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.view_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) {
                items.getChildAt(i).performClick();
                AppHost.settle();
                return;
            }
        }
        fail("no item " + item);
    }

    /** Turns the picker's wheel to the item shown as the text and presses 确定. */
    private static void pick(String shown) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The NumberPicker is expected as the first child of the dialog's custom view.
        NumberPicker wheel = (NumberPicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        int old = wheel.getValue();
        // The wheel's value is an index into its displayed values, so the shown text is turned
        // into that index.
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(shown);
        assertTrue(shown + " on the wheel", index >= 0);
        wheel.setValue(index);
        // The listener is called by hand with the old and new index, so the screen's value-change
        // handling runs on the new index.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }

    private static JsonObject newest(String kind) {
        List<JsonObject> rows = StubServer.records(kind);
        // The newest record is the last one in the stub's list; an empty list throws.
        return rows.get(rows.size() - 1);
    }

    /** The newest stored record's values. */
    private static String stored(String kind, String... keys) {
        return values(newest(kind), keys);
    }

    private static String values(JsonObject row, String... keys) {
        StringBuilder out = new StringBuilder();
        for (String key : keys) {
            // Values are joined with single spaces in key order, and getAsString gives numbers and
            // booleans as text, for example 138 86 74 false.
            out.append(out.length() == 0 ? "" : " ").append(row.get(key).getAsString());
        }
        return out.toString();
    }

    /** The value a CircleProgress draws. */
    private static float gauge(Activity screen, int id) {
        // Reads the gauge's value field through reflection and returns it as a float.
        return ReflectionHelpers.getField(screen.findViewById(id), "value");
    }

    /** The texts of the first row of a list. */
    private static String firstRow(Activity screen, int list, int... ids) {
        // Takes the view at adapter position 0 from the layout manager, which the assertions
        // expect to hold the newest reading.
        View row = ((RecyclerView) screen.findViewById(list)).getLayoutManager().findViewByPosition(0);
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(out.length() == 0 ? "" : " ").append(text(row, id));
        }
        return out.toString();
    }

    private static void assertBp(BpActivity screen, int sbp, int dbp, int pulse, boolean typed) {
        // Waits until the systolic value shows, then checks all three values on screen and in the
        // stored record. Its is_manual_entry flag tells a meter reading from a typed one.
        AppHost.settleUntil(() -> text(screen, R.id.tv_sbp).equals(String.valueOf(sbp)));
        assertEquals(sbp + " " + dbp + " " + pulse,
                text(screen, R.id.tv_sbp) + " " + text(screen, R.id.tv_dbp) + " " + text(screen, R.id.tv_pulse));
        assertEquals(sbp + " " + dbp + " " + pulse + " " + typed, stored("bp", "sp_value", "dp_value", "pulse", "is_manual_entry"));
    }

    private static void assertBs(BsActivity screen, double mmol, boolean typed) {
        // The gauge is compared as a float, while bs_value is compared as text, so a reading of
        // 13.6 must be stored as 13.6.
        AppHost.settleUntil(() -> gauge(screen, R.id.cp_bs) == (float) mmol);
        assertEquals((float) mmol, gauge(screen, R.id.cp_bs), 0);
        assertEquals(mmol + " " + typed, stored("bs", "bs_value", "is_manual_entry"));
    }

    private static void assertTemp(TempActivity screen, String celsius, String category, boolean typed) {
        // After the gauge matches, the first history row must read category, value and ℃ in that
        // order.
        AppHost.settleUntil(() -> gauge(screen, R.id.cp_temp) == Float.parseFloat(celsius));
        assertEquals(category + " " + celsius + " ℃", firstRow(screen, R.id.recyclerView, R.id.tv_temp_category, R.id.tv_temp_value));
        assertEquals(celsius + " " + category + " " + typed, stored("temp", "temp_value", "category", "is_manual_entry"));
    }

    /** Job 18: two readings from the BP meter, each shown and stored; 再测一次 keeps the meter on. */
    @Test
    public void bloodPressureByTheMeterTwice() {
        BiolandBp meter = new BiolandBp("A4:C1:38:00:00:02");
        BpActivity bp = AppHost.open(BpActivity.class, null);
        // The first reading, 138 over 86 with pulse 74, comes from the meter, so is_manual_entry
        // is false.
        measureOnConfirm(meter, 138, 86, 74);
        assertBp(bp, 138, 86, 74, false);
        assertEquals("再测一次", text(bp, R.id.tv_equip_name));

        // After a reading the device label reads 再测一次, and pressing rll_device asks to measure
        // again before the second reading.
        bp.findViewById(R.id.rll_device).performClick();
        confirm("重新测量");
        measureOnConfirm(meter, 152, 96, 81);
        assertBp(bp, 152, 96, 81, false);
    }

    /** Job 19: BP typed in, an empty value first. */
    @Test
    public void bloodPressureTyped() {
        BpActivity bp = AppHost.open(BpActivity.class, null);
        bp.findViewById(R.id.rll_import).performClick();
        // With the systolic box still empty, completing the dialog only toasts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_low_bp)).setText("79");
        ((EditText) dialog.findViewById(R.id.et_heart)).setText("66");
        dialog.findViewById(R.id.rtv_complete).performClick();
        assertEquals("请输入收缩压值", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_high_bp)).setText("124");
        // With all three values filled in, the reading is saved as typed.
        dialog.findViewById(R.id.rtv_complete).performClick();
        AppHost.settle();
        assertBp(bp, 124, 79, 66, true);
    }

    /** Job 20: blood sugar from the meter, above 12.7 and with its tenths. */
    @Test
    public void bloodSugarByTheMeter() {
        YongnuoBs meter = new YongnuoBs("A4:C1:38:00:00:03");
        BsActivity bs = AppHost.open(BsActivity.class, null);
        // No connect dialog is confirmed here; the sugar reading reaches the gauge directly.
        meter.measure(13.6);
        assertBs(bs, 13.6, false);
    }

    /** Job 21: blood sugar picked on the wheel, which shows one decimal. */
    @Test
    public void bloodSugarTyped() {
        BsActivity bs = AppHost.open(BsActivity.class, null);
        bs.findViewById(R.id.rll_import).performClick();
        // The wheel lists values with one decimal, so 7.2 is picked by its text.
        pick("7.2");
        assertBs(bs, 7.2, true);
    }

    /** Job 22: oxygen, pulse and temperature from the oximeter, stored as shown. */
    @Test
    public void oxygenByTheOximeter() {
        MedxingOximeter meter = new MedxingOximeter("A4:C1:38:00:00:06");
        BoActivity bo = AppHost.open(BoActivity.class, null);
        // The oximeter takes oxygen, pulse, then temperature, while the row shows oxygen,
        // temperature, then pulse.
        measureOnConfirm(meter, 96, 78, 36.7);
        // The upload toast marks the point at which both the row and the record exist.
        AppHost.settleUntil(() -> "数据上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("96% 36.7℃ 78bpm", firstRow(bo, R.id.recyclerview, R.id.tv_bo_value, R.id.tv_temp_value, R.id.tv_pulse_value));
        assertEquals("96 36.7 78 false", stored("bo", "bo_value", "temp_value", "pulse_value", "is_manual_entry"));
    }

    /** Job 22: a pulse above 127 bpm is shown and stored as is. */
    @Test
    public void oximeterPulseAbove127() {
        MedxingOximeter meter = new MedxingOximeter("A4:C1:38:00:00:06");
        BoActivity bo = AppHost.open(BoActivity.class, null);
        measureOnConfirm(meter, 97, 140, 36.5);
        AppHost.settleUntil(() -> "数据上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the pulse is checked here, on screen and in the stored record.
        assertEquals("140bpm", firstRow(bo, R.id.recyclerview, R.id.tv_pulse_value));
        assertEquals("140", stored("bo", "pulse_value"));
    }

    /** Job 23: temperature from the thermometer, with the category the user picks. */
    @Test
    public void temperatureByTheThermometer() {
        MedxingThermometer meter = new MedxingThermometer("A4:C1:38:00:00:05");
        TempActivity temp = AppHost.open(TempActivity.class, null);
        // The thermometer's reading brings up a list dialog, and the item chosen there becomes the
        // stored category.
        meter.measure(36.8);
        AppHost.settle();
        choose("服药前测量");
        assertTemp(temp, "36.8", "服药前测量", false);
    }

    /** Job 24: temperature picked on the wheel. */
    @Test
    public void temperatureTyped() {
        TempActivity temp = AppHost.open(TempActivity.class, null);
        temp.findViewById(R.id.rll_import).performClick();
        // A typed temperature is picked on the wheel first, then its category from the list
        // dialog.
        pick("37.4");
        choose("身体不适时测量");
        assertTemp(temp, "37.4", "身体不适时测量", true);
    }

    /** Job 25: a zero weight is refused; the next weighing is shown and stored with its ratios. */
    @Test
    public void weightByTheScale() {
        AoeomScale scale = new AoeomScale("A4:C1:38:00:00:04");
        WeightActivity weight = AppHost.open(WeightActivity.class, null);
        // An all-zero weighing is refused with a toast.
        scale.measure(0, 0, 0, 0, 0, 0, 0);
        AppHost.settle();
        assertEquals("上传失败，请重新规范测量", ShadowToast.getTextOfLatestToast());

        scale.measure(65.5, 0.235, 2.5, 0.45, 8, 0.55, 1450);
        // The second weighing is followed by a press on rll_device, and only then is the screen
        // awaited.
        weight.findViewById(R.id.rll_device).performClick();
        AppHost.settleUntil(() -> text(weight, R.id.tv_weight).equals("65.5"));
        // The fat rate of 0.235 shows as 23.5.
        assertEquals("65.5 23.5", text(weight, R.id.tv_weight) + " " + text(weight, R.id.tv_fat));
        JsonObject row = newest("weight");
        assertEquals("65.5 false", stored("weight", "weight", "is_manual_entry"));
        // Bone is stored as a share of the weight, 2.5 / 65.5 ≈ 0.0382. Fat rate, muscle, moisture
        // and heat keep the meter's numbers, and the fifth reading, 8, is not checked.
        double[] expected = {0.235, 2.5 / 65.5, 0.45, 0.55, 1450};
        String[] keys = {"fat_rate", "bone", "muscle", "moisture", "heat"};
        for (int i = 0; i < keys.length; i++) {
            // Each field is compared within 1e-9, with the key as the failure message.
            assertEquals(keys[i], expected[i], row.get(keys[i]).getAsDouble(), 1e-9);
        }
    }

    /** Job 26: weight picked on the wheel. */
    @Test
    public void weightTyped() {
        WeightActivity weight = AppHost.open(WeightActivity.class, null);
        weight.findViewById(R.id.rll_import).performClick();
        // Picking 60 shows it and stores it as 60.0, with is_manual_entry true.
        pick("60");
        assertEquals("60.0", text(weight, R.id.tv_weight));
        assertEquals("60.0 true", stored("weight", "weight", "is_manual_entry"));
    }
}
