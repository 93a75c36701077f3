/*
 * Robolectric tests of family features: the family tab and its shortcut grid, and a family
 * member's profile. They also cover adding family by password, by card number or by a picture of a
 * QR code, renaming, unbinding, the member's own QR code and a family member's live readings.
 * Tests reach screens through the main screen's tabs or by opening activities directly. They check
 * results on screen and through AppHost.ask calls to the stub server's API. Results that arrive
 * later are awaited with AppHost.settleUntil on a condition before they are asserted. scanPicture
 * is package-visible and drives the whole scanner round trip for whichever screen started the
 * scanner.
 */
package com.jaldevo.health.elder.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.fragment.FamilyFragment;
import com.jaldevo.health.elder.fragment.MeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import static com.jaldevo.health.elder.AppHost.row;
import static com.jaldevo.health.elder.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 84–91: the family tab, adding, profile, rename, unbind, my QR and a family member's live vitals. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    /**
     * Only the host starts here; the helpers sign in, because the tests use different members.
     */
    @Before
    public void host() {
        AppHost.start();
    }

    /** The main screen of a signed-in member on the given tab (1 family, 3 me). */
    private static MainActivity tab(String phone, int tab) {
        AppHost.signIn(phone, "123456");
        MainActivity main = AppHost.open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.ctab)).getChildAt(tab).performClick();
        // Settling after the tab click lets the tab's fragment exist before page looks it up.
        AppHost.settle();
        return main;
    }

    /** The page of the main screen's tab fragment of that class. */
    private static View page(MainActivity main, Class<? extends Fragment> cls) {
        // Takes the first fragment of the class that the support manager holds, and fails with an
        // AssertionError naming the class when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    private static JsonArray families(int member) throws IOException {
        // The data array holds one object per bound family member, and the tests below read it by
        // position in the order the members were added.
        return AppHost.ask("api/v1/members/families?member_id=" + member).getAsJsonArray("data");
    }

    /** The profile of member 1's family member 2. */
    private static Activity familyInfo() {
        AppHost.signIn("13800000001", "123456");
        // The intent names FamilyInfoActivity explicitly and carries family_id 2.
        return AppHost.open(FamilyInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), FamilyInfoActivity.class).putExtra("family_id", 2));
    }

    /** Fills in the phone, the password or card number, and the nickname, and confirms. */
    private static void submit(AddFamilyActivity add, String phone, int secretField, String secret, String nickname) {
        ((EditText) add.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) add.findViewById(secretField)).setText(secret);
        ((EditText) add.findViewById(R.id.et_name)).setText(nickname);
        // The wait ends once the screen finishes, and the assertion then fails the test if it
        // never did, for example when the add was refused.
        add.findViewById(R.id.rtv_confirm).performClick();
        AppHost.settleUntil(add::isFinishing);
        assertTrue(add.isFinishing());
    }

    private static CharSequence error(View in, int id) {
        // Gives the TextInputLayout's error text, or null when no error is set.
        return ((TextInputLayout) in.findViewById(id)).getError();
    }

    /** The add-family screen of member 4, who has no family yet. */
    private static AddFamilyActivity addFamily() {
        AppHost.signIn("13800000004", "123456");
        // Member 4's family list starts empty, so the adds below can be checked at positions 0 and
        // 1.
        return AppHost.open(AddFamilyActivity.class, null);
    }

    /** In the scanner the screen has opened, picks a picture of the QR code of the text and hands the answer back. */
    static void scanPicture(Activity from, String text) throws IOException {
        // The screen must already have started the scanner, whose intent carries the qr_code flag;
        // it is opened here as a real ScanActivity.
        Intent scanning = shadowOf(from).getNextStartedActivity();
        assertEquals("qr_code", scanning.getStringExtra("flag"));
        ScanActivity scan = AppHost.open(ScanActivity.class, scanning);
        scan.findViewById(R.id.iv_album).performClick();
        Intent gallery = shadowOf(scan).getNextStartedActivity();
        // A 400-pixel QR code of the text is saved as a picture and returned as the album result's
        // data, so the scanner decodes it from a file.
        shadowOf(scan).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(AppHost.picture("qr.png", QRCodeEncoder.syncEncodeQRCode(text, 400))));
        AppHost.settleUntil(scan::isFinishing);
        // The scanner finishes with result code 600, and that result is passed back by hand to the
        // screen that started it.
        assertEquals(600, shadowOf(scan).getResultCode());
        shadowOf(from).receiveResult(scanning, 600, shadowOf(scan).getResultIntent());
    }

    @Test
    public void familyTabShowsTheMemberAndItsShortcutsAndTheAvatarOpensTheProfile() {
        MainActivity main = tab("13800000001", 1);
        // Member 1 has a family member, so the content layout shows and the guide layout stays
        // hidden.
        View family = page(main, FamilyFragment.class);
        assertEquals(View.VISIBLE, family.findViewById(R.id.ll_family_content).getVisibility());
        assertEquals(View.GONE, family.findViewById(R.id.ll_guide_content).getVisibility());
        assertEquals("老伴", text(family, R.id.tv_name));
        RecyclerView grid = family.findViewById(R.id.recyclerview);
        // The shortcut grid has nine items. The first opens BP reports with flag 16 and family_id
        // 2.
        assertEquals(9, grid.getAdapter().getItemCount());

        row(grid, 0).performClick();
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(BpReportsActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(16, report.getIntExtra("flag", 0));
        assertEquals(2, report.getIntExtra("family_id", 0));

        family.findViewById(R.id.iv_avatar).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(FamilyInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(2, profile.getIntExtra("family_id", 0));
    }

    @Test
    public void familyMemberProfileShowsTheirDetails() {
        View screen = familyInfo().getWindow().getDecorView();
        // The profile fills in after loading, so the test waits for the birthday before it reads
        // any field.
        AppHost.settleUntil(() -> !text(screen, R.id.tv_birthday).isEmpty());
        assertEquals("老伴", text(screen, R.id.tv_name));
        assertEquals("1950-11-02", text(screen, R.id.tv_birthday));
        // The mobile number is shown with its middle four digits masked.
        assertEquals("138****0002", text(screen, R.id.tv_mobile));
        assertEquals("王健", text(screen, R.id.tv_manager));
        assertEquals("幸福里社区健康驿站", text(screen, R.id.tv_store));
        assertEquals("男", text(screen, R.id.tv_gender));
    }

    @Test
    public void addFamilyByPhoneAndPasswordThenByPhoneAndCard() throws Exception {
        AddFamilyActivity add = addFamily();
        // Confirming with an empty phone sets an error on til_phone instead of submitting.
        add.findViewById(R.id.rtv_confirm).performClick();
        assertEquals("请输入手机号", error(add.getWindow().getDecorView(), R.id.til_phone));
        AppHost.settle();

        submit(add, "13800000001", R.id.et_pwd, "123456", "姐姐");

        // A second add screen is opened and toggled to the card-number field before the next
        // member is added by phone and card.
        AddFamilyActivity byCard = AppHost.open(AddFamilyActivity.class, null);
        byCard.findViewById(R.id.tv_toggle).performClick();
        AppHost.settle();
        submit(byCard, "13800000002", R.id.et_cardNo, "8800002", "哥哥");
        JsonArray added = families(4);
        // Both adds land on member 4's family list in the order they were made, each with its own
        // nickname.
        assertEquals(2, added.size());
        assertEquals("姐姐", added.get(0).getAsJsonObject().get("nickname").getAsString());
        assertEquals("哥哥", added.get(1).getAsJsonObject().get("nickname").getAsString());
    }

    @Test
    public void addFamilyByAPictureOfTheirQrCode() throws Exception {
        AddFamilyActivity add = addFamily();
        ((Toolbar) add.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_scan, 0);
        // The scan menu action has started the scanner, and the identifier it decodes adds the
        // member it belongs to.
        scanPicture(add, "JD000002");
        AppHost.settleUntil(add::isFinishing);
        assertTrue(add.isFinishing());
        assertEquals("李建国", families(4).get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void renameFamilyMemberRefusesABlankName() throws Exception {
        Activity profile = familyInfo();
        profile.findViewById(R.id.layout_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("  ");
        // A name of only spaces counts as blank, so the dialog sets an error on til_name and the
        // same dialog is used for the next try.
        dialog.findViewById(R.id.rtv_complete).performClick();
        assertEquals("备注名不能为空", error(dialog.getWindow().getDecorView(), R.id.til_name));

        ((EditText) dialog.findViewById(R.id.et_name)).setText("老李");
        dialog.findViewById(R.id.rtv_complete).performClick();
        // The new name shows on the profile and is stored as the nickname of member 1's first
        // family entry.
        AppHost.settleUntil(() -> "老李".equals(text(profile.getWindow().getDecorView(), R.id.tv_name)));
        assertEquals("老李", text(profile.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("老李", families(1).get(0).getAsJsonObject().get("nickname").getAsString());
    }

    @Test
    public void unbindFamilyMemberAfterConfirming() throws Exception {
        Activity profile = familyInfo();
        profile.findViewById(R.id.tv_unbind).performClick();
        // Unbinding goes through a confirmation dialog. After tv_ok the profile finishes and
        // member 1 has no family left.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AppHost.settleUntil(profile::isFinishing);
        assertTrue(profile.isFinishing());
        assertEquals(0, families(1).size());
    }

    @Test
    public void myQrCodeReadsAsMyIdentifier() throws Exception {
        MainActivity main = tab("13800000001", 3);
        page(main, MeFragment.class).findViewById(R.id.layout_qrcode).performClick();
        // layout_qrcode on the Me tab shows a dialog, and the test waits until ShadowDialog
        // reports one.
        AppHost.settleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("张秀英", text(dialog.getWindow().getDecorView(), R.id.tv_member_name));
        // The QR bitmap is taken from the ImageView's drawable, saved as a picture and decoded
        // from its path, so the test checks the encoded text rather than the pixels.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        assertEquals("JD000001", QRCodeDecoder.syncDecodeQRCode(AppHost.picture("mine.png", qr).getPath()));
    }

    @Test
    public void familyMembersLiveVitalsComeFromTheQueue() throws Exception {
        // the family member binds a sleep monitor, which reports a reading to the queue
        AppHost.ask("api/v1/devices/bind_equip?member_id=2&equip_id=1&mac_addr=C8:FD:19:00:00:02");
        // The message is URI-encoded JSON with a status, a sleep state, a heart rate and a breath
        // rate, queued under the monitor's MAC.
        AppHost.ask("queue/uploadMessage?mac=C8:FD:19:00:00:02&message="
                + Uri.encode("{\"status\":1,\"state\":\"浅睡\",\"heart\":62,\"breath\":15}"));
        MainActivity main = tab("13800000001", 1);
        // Position 8, the last of the nine shortcuts, opens the live readings screen for the
        // family member.
        row(page(main, FamilyFragment.class).findViewById(R.id.recyclerview), 8).performClick();
        Activity live = AppHost.next(main);
        View screen = live.getWindow().getDecorView();
        // Readings arrive later from the queue, so the test waits for the heart rate before
        // checking the rest.
        AppHost.settleUntil(() -> "62".equals(text(screen, R.id.tv_heart)));
        assertEquals("62", text(screen, R.id.tv_heart));
        assertEquals("15", text(screen, R.id.tv_breath));
        assertEquals("浅睡", text(screen, R.id.tv_sleep_state));
        assertEquals("您关注的老伴当前呼吸率和心率", text(screen, R.id.tv_notice));

        // the monitor goes away
        AppHost.ask("queue/cleanMessage?mac=C8:FD:19:00:00:02");
        // Cleaning the queue for that MAC makes the screen report the lost connection, and the
        // test waits for that state text.
        AppHost.settleUntil(() -> "设备连接断开".equals(text(screen, R.id.tv_state)));
        assertEquals("设备连接断开", text(screen, R.id.tv_state));
    }
}
