/*
 * Robolectric tests that drive the case-history list and its create screen, then the
 * health-history overview, one section and the birth-history screen, by clicking views, answering
 * dialogs and feeding picker results. Before each test the seeded member is signed in through
 * AppHost. Helpers follow a list row's tap to the photo viewer's intent, write small cache files
 * to hand back as picked pictures, and read a history category straight from the Retrofit API to
 * check what a screen saved. The expected counts rest on the seeded data: the list starts with one
 * record, so the delete test adds a second through the API before removing both.
 */
package com.jaldevo.health.elder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.HistoryBean;
import com.jaldevo.health.elder.bean.ImageBean;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 38–43: case histories (list, create, delete) and the health history (overview, a section, birth history). */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Runs before every test, because each screen below needs a signed-in member and the expected
     * counts assume this account's seeded records.
     */
    @Before
    public void signIn() {
        AppHost.start();
        AppHost.signIn("13800000001", "123456");
    }

    /**
     * Every test that uses the case list opens it here with the same flag extra, so all of them
     * see the same mode of the screen.
     */
    private static MedicalArchivalActivity caseList() {
        return AppHost.open(MedicalArchivalActivity.class, AppHost.intent(MedicalArchivalActivity.class).putExtra("flag", 1));
    }

    /**
     * Taps a row and reads the intent that the tap queued on the Robolectric shadow instead of
     * running the viewer. The cast is unchecked because the extra comes back only as a
     * Serializable.
     */
    @SuppressWarnings("unchecked")
    private static List<ImageBean> picturesOf(MedicalArchivalActivity list, int position) {
        AppHost.click(AppHost.row(list, R.id.recyclerview, position));
        // getNextStartedActivity removes the intent from the queue, so a later call in the same
        // test sees the next started screen, not this one.
        Intent photos = shadowOf(list).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photos.getComponent().getClassName());
        return (List<ImageBean>) photos.getSerializableExtra("images");
    }

    /**
     * Writes a few bytes into the activity's cache directory so the picker answer carries file
     * URIs that really exist. The content is plain text, not image data, and differs only by name.
     */
    private static Uri picture(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("picture " + name).getBytes());
        }
        return Uri.fromFile(file);
    }

    /**
     * Fetches the first page of one history category with a blocking call, so a test can check
     * what a screen stored without opening another screen.
     */
    private static HistoryBean history(String category) {
        return RetrofitManager.getInstance().getApi().getHistoryByCategory(category, 1).blockingFirst().getData();
    }

    @Test
    public void caseHistoryListShowsTheRecordsAndOpensTheirPictures() {
        MedicalArchivalActivity list = caseList();
        assertEquals(1, AppHost.count(list, R.id.recyclerview));
        assertEquals("高血压复诊", AppHost.text(AppHost.row(list, R.id.recyclerview, 0), R.id.tv_name));
        // The seeded record is dated 15 days before today, so the expected date is computed from
        // today rather than fixed.
        assertEquals(DateUtils.addDays(DateUtils.getToday(), -15), AppHost.text(AppHost.row(list, R.id.recyclerview, 0), R.id.tv_date));
        List<ImageBean> images = picturesOf(list, 0);
        assertEquals(1, images.size());
        assertTrue(images.get(0).getImageUrl().endsWith("/files/case_941.png"));
    }

    @Test
    public void createCaseHistoryWithTwoPictures() throws Exception {
        MedicalArchivalActivity list = caseList();
        AppHost.menu(list, R.id.action_text);
        CreateMedicalArchivalActivity create = (CreateMedicalArchivalActivity) AppHost.next(list);
        // Submitting with an empty title must be refused with a toast before anything is sent.
        AppHost.click(create.findViewById(R.id.rtv_submit));
        assertEquals("填写病历标题", ShadowToast.getTextOfLatestToast());

        ((TextView) create.findViewById(R.id.et_name)).setText("骨密度检查");
        AppHost.click(create.findViewById(R.id.tv_time));
        // The date dialog is confirmed without changes, so it keeps its default date, which is
        // today.
        AppHost.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(DateUtils.getToday(), AppHost.text(create, R.id.tv_time));
        // Row 0 of the picture grid is the add tile; its image view starts the picker for a
        // result.
        AppHost.click(AppHost.row(create, R.id.recyclerview, 0).findViewById(R.id.fiv));
        // Two URIs in one ClipData make a multi-select answer. The label is empty because the
        // screen reads only the items.
        ClipData picked = ClipData.newRawUri("", picture(create, "a.jpg"));
        picked.addItem(new ClipData.Item(picture(create, "b.jpg")));
        Intent answer = new Intent();
        answer.setClipData(picked);
        // receiveResult hands RESULT_OK and the clip to the pending request, and settle lets the
        // grid refresh: 2 pictures plus the add tile give 3 rows.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        AppHost.settle();
        assertEquals(3, AppHost.count(create, R.id.recyclerview));

        AppHost.click(create.findViewById(R.id.rtv_submit));
        AppHost.settle();
        assertTrue(create.isFinishing());
        // returnTo brings the list back as if the create screen had closed, so it reloads: 1
        // seeded record plus 1 new one gives 2 rows, newest first.
        AppHost.returnTo(list, create);
        assertEquals(2, AppHost.count(list, R.id.recyclerview));
        assertEquals("骨密度检查", AppHost.text(AppHost.row(list, R.id.recyclerview, 0), R.id.tv_name));
        assertEquals(2, picturesOf(list, 0).size());
    }

    @Test
    public void deleteTwoCaseHistories() {
        // Builds the multipart fields the create screen sends, so the record goes in through the
        // API and this test exercises only deletion.
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("title", ViewUtils.toRequestBody("血脂复查"));
        parts.put("history_date", ViewUtils.toRequestBody(DateUtils.getToday()));
        RetrofitManager.getInstance().getApi().createMedicalArchival(1, 1, parts).blockingFirst();
        MedicalArchivalActivity list = caseList();
        // deleteBothRows returns the empty-state text that shows once both the seeded record and
        // this one are gone.
        assertEquals("没有病历档案", AppHost.deleteBothRows(list));
    }

    @Test
    public void healthHistoryOverviewOpensEachSection() throws Exception {
        HealthHistoryActivity overview = AppHost.open(HealthHistoryActivity.class, null);
        // The overview shows 8 sections. In the seed, row 0 is complete and row 1 is not.
        assertEquals(8, AppHost.count(overview, R.id.recyclerview));
        assertEquals("家族史", AppHost.text(AppHost.row(overview, R.id.recyclerview, 0), R.id.tv_title));
        assertEquals("已完善", AppHost.text(AppHost.row(overview, R.id.recyclerview, 0), R.id.tv_status));
        assertEquals("未完善", AppHost.text(AppHost.row(overview, R.id.recyclerview, 1), R.id.tv_status));

        // Row 5 opens a different screen from the other rows. The title extra tells each screen
        // which section it shows.
        AppHost.click(AppHost.row(overview, R.id.recyclerview, 5));
        Intent birth = shadowOf(overview).getNextStartedActivity();
        assertEquals(HealthHistoryBirthActivity.class.getName(), birth.getComponent().getClassName());
        assertEquals("月经婚育史", birth.getStringExtra("title"));
        AppHost.click(AppHost.row(overview, R.id.recyclerview, 1));
        Intent section = shadowOf(overview).getNextStartedActivity();
        assertEquals(HealthHistoryDetailActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("疾病史", section.getStringExtra("title"));
    }

    @Test
    public void editFamilyHistoryRemovesOneDiseaseAndAddsAnother() {
        HealthHistoryDetailActivity family = AppHost.open(HealthHistoryDetailActivity.class,
                AppHost.intent(HealthHistoryDetailActivity.class).putExtra("title", "家族史"));
        assertEquals("家族史", AppHost.text(family, R.id.tv_title));
        // Taps on rows of the second list toggle diseases. The saved value is then expected as a
        // comma-terminated list holding a single disease.
        AppHost.click(AppHost.row(family, R.id.recyclerview2, 0));
        AppHost.click(AppHost.row(family, R.id.recyclerview2, 1));
        AppHost.click(family.findViewById(R.id.rtv_commit));
        AppHost.settle();
        assertTrue(family.isFinishing());
        // On success the screen sets 200 as its result code before finishing.
        assertEquals(200, shadowOf(family).getResultCode());
        assertEquals("糖尿病,", history("family_history").getDisease());
    }

    @Test
    public void birthHistoryAsksForTheMissingFieldsThenSaves() {
        HealthHistoryBirthActivity birth = AppHost.open(HealthHistoryBirthActivity.class,
                AppHost.intent(HealthHistoryBirthActivity.class).putExtra("title", "月经婚育史"));
        ((TextView) birth.findViewById(R.id.et_first_age)).setText("13");
        // With only the first age typed, submit is refused with a toast, and nothing is saved yet.
        AppHost.click(birth.findViewById(R.id.rtv_commit));
        assertEquals("请先完善信息", ShadowToast.getTextOfLatestToast());

        ((TextView) birth.findViewById(R.id.et_merry_age)).setText("24");
        // Each switch is turned before its age and count fields are typed.
        AppHost.click(birth.findViewById(R.id.switch_btn_menopause));
        ((TextView) birth.findViewById(R.id.et_is_menopause)).setText("50");
        AppHost.click(birth.findViewById(R.id.switch_btn_procreation));
        ((TextView) birth.findViewById(R.id.et_first_procreation_age)).setText("26");
        ((TextView) birth.findViewById(R.id.et_procreation_number)).setText("2");
        ((TextView) birth.findViewById(R.id.et_abortion_number)).setText("0");
        AppHost.click(birth.findViewById(R.id.switch_btn_diabetes));
        AppHost.click(birth.findViewById(R.id.switch_btn_hypertension));
        AppHost.click(birth.findViewById(R.id.rtv_commit));
        AppHost.settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(birth.isFinishing());
        // Reads the saved record back to confirm that the typed strings were stored as numbers:
        // 13, 50 and 2.
        HistoryBean saved = history("menstrual_history");
        assertEquals(13, saved.getFirstAge());
        assertEquals(50, saved.getMenopauseAge());
        assertEquals(2, saved.getProcreationNumber());
    }
}
