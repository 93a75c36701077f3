/*
 * Drives the Me tab and the personal info screens of a signed-in member, checking both what is
 * shown and what is written back to the member held by MyApplication. host opens MainActivity and
 * clicks the Me tab before every test. Edits follow one pattern: open a row's screen from the
 * personal info screen, type or pick values, save through the toolbar's text action, then pass the
 * finished screen's result back with returnTo so the opener refreshes. Picker dialogs are turned
 * by collecting their NumberPicker wheels and setting each one by displayed text.
 */
package com.jaldevo.health.elder.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.baidu.mapapi.map.TextureMapView;
import com.github.mikephil.charting.charts.PieChart;
import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.activity.CourseActivity;
import com.jaldevo.health.elder.activity.MainActivity;
import com.jaldevo.health.elder.bean.MemberBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jaldevo.health.elder.AppHost.click;
import static com.jaldevo.health.elder.AppHost.menu;
import static com.jaldevo.health.elder.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 98–106: the Me tab, the personal info screen and what it opens, and the more-services menu. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * Left on the Me tab by host; tests start from it or from the personal info screen reached
     * through its avatar.
     */
    private MainActivity main;

    @Before
    public void host() {
        AppHost.start();
        AppHost.signIn("13800000001", "123456");
        main = AppHost.open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.ctab)).getChildAt(3).performClick();
        AppHost.settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Activity open(Activity from, int id) throws ClassNotFoundException {
        // The activity that click started is returned, so the id must open a screen.
        click(from, id);
        return AppHost.next(from);
    }

    /** Hands the finished screen's result back to the screen that opened it. */
    private static void returnTo(Activity opener, Activity finished) {
        // The screen must have called finish before its result is handed back; otherwise the save
        // did not complete.
        assertTrue(finished.isFinishing());
        AppHost.returnTo(opener, finished);
    }

    /** Opens a row's edit screen, saves a value it refuses (with its toast), then one it takes, and goes back. */
    private static void edit(Activity personal, int row, int field, String refused, String toast, String taken) throws ClassNotFoundException {
        // The refused value must leave the screen open with its toast, so the later save is known
        // to be the one that closes it.
        Activity update = open(personal, row);
        type(update, field, refused);
        // Every edit screen here saves through the same menu id.
        menu(update, R.id.action_text);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());
        type(update, field, taken);
        menu(update, R.id.action_text);
        returnTo(personal, update);
    }

    /** The personal info screen from the avatar, in edit mode when asked. */
    private Activity personal(boolean edit) throws ClassNotFoundException {
        Activity personal = open(main, R.id.iv_header);
        if (edit) {
            // The same menu action that saves elsewhere switches this screen into edit mode,
            // making its rows clickable.
            menu(personal, R.id.action_text);
        }
        return personal;
    }

    /** Turns the wheels of the picker dialog on screen to the texts given (null leaves one) and confirms. */
    private static void pick(String... values) {
        // Takes the most recent AlertDialog, so pick must follow the click that shows the picker.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are collected in view-tree order and matched to values by index; for the birthday
        // picker index 0 is the year, as 1953 changing only the year shows.
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                NumberPicker wheel = wheels.get(i);
                // The text's position among the displayed values is passed as the wheel's value,
                // with notify true so the dialog's change listener runs as after a scroll.
                ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                        ClassParameter.from(int.class, Arrays.asList(wheel.getDisplayedValues()).indexOf(values[i])),
                        ClassParameter.from(boolean.class, true));
            }
        }
        // Picked values reach the screen only through the positive button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }

    /**
     * Depth-first walk that stops at a NumberPicker, so a picker's own inner views are not
     * searched.
     */
    private static void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static MemberBean member() {
        // The application's member object is read after saves to check that edits reached it, not
        // just the screen.
        return MyApplication.getInstance().getMember();
    }

    @Test
    public void mePageShowsTheMembersNamePointsAndCounts() {
        assertEquals("张秀英", text(main, R.id.tv_username));
        assertEquals("29", text(main, R.id.tv_points));
        assertEquals("6", text(main, R.id.tv_equip_count));
    }

    @Test
    public void personalInfoShowsTheProfileMaskedAndEditModeOpensTheRows() throws Exception {
        Activity personal = personal(false);
        assertEquals("张秀英", text(personal, R.id.tv_name));
        assertEquals("女", text(personal, R.id.tv_gender));
        // The mobile keeps its first three and last four digits around four stars; the
        // 18-character id keeps six and four around eight stars.
        assertEquals("138****0001", text(personal, R.id.tv_mobile));
        assertEquals("440305********0028", text(personal, R.id.tv_id_number));
        assertEquals("广东省深圳市南山区粤海街道幸福里12号", text(personal, R.id.tv_address));
        assertEquals("高血压", text(personal, R.id.tv_diseases));
        assertEquals("幸福里社区健康驿站", text(personal, R.id.tv_store));
        assertEquals("王健", text(personal, R.id.tv_manager));
        assertFalse(personal.findViewById(R.id.layout_name).isClickable());
        menu(personal, R.id.action_text);
        assertTrue(personal.findViewById(R.id.layout_name).isClickable());
        // Switching to edit mode also sets result code 200 on the personal screen.
        assertEquals(200, shadowOf(personal).getResultCode());
    }

    @Test
    public void avatarPickedInThePickerIsUploaded() throws Exception {
        // Camera and storage permissions are granted up front so the avatar click can go on to the
        // picker intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity personal = personal(true);
        String before = member().getAvatarUrl();
        click(personal, R.id.layout_header);
        Intent picker = shadowOf(personal).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A 240 by 160 red bitmap saved as face.png stands as the picked image, its uri returned
        // as the picker result.
        Bitmap face = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        shadowOf(personal).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(AppHost.picture("face.png", face)));
        AppHost.settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The url must change and end in .jpg although a png was picked.
        assertFalse(member().getAvatarUrl().equals(before));
        assertTrue(member().getAvatarUrl().endsWith(".jpg"));
    }

    @Test
    public void birthdayHeightAndWeightComeFromThePickers() throws Exception {
        Activity personal = personal(true);
        click(personal, R.id.layout_birthday);
        // Only the year wheel turns, so month and day stay and the date becomes 1953-05-18.
        pick("1953", null, null);
        assertEquals("1953-05-18", text(personal, R.id.tv_birthday));
        click(personal, R.id.layout_height);
        pick("160");
        assertEquals("160", text(personal, R.id.tv_height));
        click(personal, R.id.layout_weight);
        pick("60");
        assertEquals("60", text(personal, R.id.tv_weight));
        MemberBean member = member();
        assertEquals("1953-05-18", member.getBirthday());
        assertEquals("160", member.getHeight());
        assertEquals("60", member.getWeight());
    }

    @Test
    public void nameIsRequiredThenSavedAndTheDiseaseCodeFollowsTheSwitchAndTheBoxes() throws Exception {
        Activity personal = personal(true);
        // An empty name is refused with 姓名不能为空; 张秀兰 is then saved.
        edit(personal, R.id.layout_name, R.id.et_name, "", "姓名不能为空", "张秀兰");
        assertEquals("张秀兰", text(personal, R.id.tv_name));

        Activity diseases = open(personal, R.id.layout_diseases);
        View switchButton = diseases.findViewById(R.id.switch_button);
        // The switch starts checked for this member, whose diseases read 高血压.
        assertTrue(((android.widget.Checkable) switchButton).isChecked());
        AppHost.touch(switchButton);
        assertFalse(((android.widget.Checkable) switchButton).isChecked());
        assertEquals(View.GONE, diseases.findViewById(R.id.layout_has_diseases).getVisibility());
        menu(diseases, R.id.action_text);
        returnTo(personal, diseases);
        assertEquals("无", text(personal, R.id.tv_diseases));
        // With the switch off the saved condition code is 0 and the row shows 无.
        assertEquals(0, member().getPhysicalCondition());

        // on again with 高血压 and 冠心病 ticked: code 6
        diseases = open(personal, R.id.layout_diseases);
        AppHost.touch(diseases.findViewById(R.id.switch_button));
        // These two boxes are 高血压 and 冠心病, as the joined text 高血压、冠心病 below shows.
        click(diseases, R.id.layout_diseases_1);
        click(diseases, R.id.layout_diseases_3);
        menu(diseases, R.id.action_text);
        returnTo(personal, diseases);
        assertEquals("高血压、冠心病", text(personal, R.id.tv_diseases));
        assertEquals(6, member().getPhysicalCondition());
    }

    @Test
    public void idNumberMustBeValidAndGivesGenderAndBirthday() throws Exception {
        Activity personal = personal(true);
        // The two ids differ only in the last character; the first is refused with the format
        // toast. In the accepted one the 17th digit, 1, is odd, giving 男, and digits 7 to 14 give
        // 1985-03-12.
        edit(personal, R.id.layout_idcard, R.id.et_idcard, "110101198503120011", "身份证号码格式不正确", "110101198503120017");
        assertEquals("男", text(personal, R.id.tv_gender));
        assertEquals("1985-03-12", text(personal, R.id.tv_birthday));
        assertEquals("110101198503120017", member().getIdNumber());
    }

    @Test
    public void mobileChangesOnceTheSmsCodeIsConfirmed() throws Exception {
        Activity personal = personal(true);
        Activity update = open(personal, R.id.layout_mobile);
        type(update, R.id.et_mobile, "13800000009");
        // Cleared so the code is read from the first SMSSDK entry, the one the send click writes.
        ShadowLog.clear();
        click(update, R.id.btn_send);
        // The send button is disabled right after sending.
        assertFalse(update.findViewById(R.id.btn_send).isEnabled());
        String log = ShadowLog.getLogsForTag("SMSSDK").get(0).msg;
        // The last four characters of that log message are typed as the code.
        type(update, R.id.et_auth_code, log.substring(log.length() - 4));
        click(update, R.id.btn_submit);
        returnTo(personal, update);
        assertEquals("138****0009", text(personal, R.id.tv_mobile));
        assertEquals("13800000009", member().getMobile());
    }

    @Test
    public void managerCardShowsTheManagerAndCallsThem() throws Exception {
        Activity manager = open(personal(false), R.id.layout_manager);
        assertEquals("王健", text(manager, R.id.tv_name));
        assertEquals("HM-0001", text(manager, R.id.tv_card_no));
        assertEquals("4人", text(manager, R.id.tv_number));
        click(manager, R.id.fabtn_photo);
        Intent call = shadowOf(manager).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number, so no call permission is involved.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void localStoreShowsItsHoursMapAndCharts() throws Exception {
        Activity store = open(personal(false), R.id.layout_store);
        assertEquals("幸福里社区健康驿站", text(store, R.id.tv_name));
        assertEquals("08:30~17:30", text(store, R.id.tv_time));
        // The weekend row is shown because the store has weekend hours.
        assertEquals(View.VISIBLE, store.findViewById(R.id.ll_weekend).getVisibility());
        assertEquals("09:00~16:00", text(store, R.id.tv_weekend_time));
        assertEquals("4人", text(store, R.id.tv_total));
        // The map's centre latitude is compared within 1e-6.
        assertEquals(22.5401, ((TextureMapView) store.findViewById(R.id.mapview)).getMap().getMapStatus().target.latitude, 1e-6);
        PieChart signIns = store.findViewById(R.id.active_piechart);
        // Entry 1 of the first sign-in data set has y 4, the same count as the 4人 total.
        assertEquals(4f, signIns.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0f);
    }

    @Test
    public void moreMenuListsTheMembersSixServicesAndOpensOne() throws Exception {
        Activity more = open(main, R.id.layout_health);
        RecyclerView list = more.findViewById(R.id.recyclerview);
        assertEquals(6, list.getAdapter().getItemCount());
        // Child 4, the fifth service, opens CourseActivity with flag 1.
        list.getChildAt(4).performClick();
        Intent course = shadowOf(more).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra("flag", 0));
    }
}
