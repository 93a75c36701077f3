/*
 * Robolectric tests of finding a doctor: the department and symptom lists, the department picker,
 * and the doctor list with sorting, level, area and keyword search. They also cover the doctor
 * profile, its comments and past inquiries, and submitting an inquiry with pictures. Every test
 * signs member 1 in first, opens a screen directly through AppHost.open with the extras it needs,
 * and follows clicks either with AppHost.next or with the intents Robolectric records. Expected
 * names and counts come from the stub server's seeded rows. doctorNames reads the list row by row,
 * so the tests check order as well as content.
 */
package com.jaldevo.health.elder.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jaldevo.health.elder.AppHost.menu;
import static com.jaldevo.health.elder.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 54–61: find a doctor, departments, search and filters, profile, comments, inquiries. */
@RunWith(RobolectricTestRunner.class)
public class DoctorTest {

    /**
     * The doctor screens are opened directly, so the member has to be signed in before each test.
     */
    @Before
    public void signIn() {
        AppHost.start();
        AppHost.signIn("13800000001", "123456");
    }

    @Test
    public void aDepartmentOfTheFindADoctorPageListsItsDoctors() throws ClassNotFoundException {
        // With no extras, the page shows the fixed department and symptom entries checked below.
        Activity page = AppHost.open(LookingForDoctorActivity.class, null);
        assertEquals(Arrays.asList("内科", "外科", "中医科", "神经科", "更多科室"), texts(page.findViewById(R.id.recyclerview_department)));
        assertEquals(Arrays.asList("头晕", "胸闷", "失眠", "关节痛", "血压高", "血糖高"), texts(page.findViewById(R.id.recyclerview_symptoms)));

        // A symptom row starts a screen that carries the picked symptom as a string extra, read
        // here from the next started intent.
        AppHost.click(AppHost.row(page.findViewById(R.id.recyclerview_symptoms), 2));
        assertEquals("失眠", shadowOf(page).getNextStartedActivity().getStringExtra("symptom"));
        // Row 4, the last department entry, opens ChoiseDepartmentActivity instead of a doctor
        // list.
        AppHost.click(AppHost.row(page.findViewById(R.id.recyclerview_department), 4));
        assertEquals(ChoiseDepartmentActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The first department row opens a doctor list limited to that department, so only two
        // doctors appear.
        AppHost.click(AppHost.row(page.findViewById(R.id.recyclerview_department), 0));
        assertEquals(Arrays.asList("刘志强", "周丽"), doctorNames(AppHost.next(page)));
    }

    @Test
    public void choosingADepartmentOpensItsDoctors() throws ClassNotFoundException {
        Activity page = AppHost.open(ChoiseDepartmentActivity.class, null);
        // mainlist holds the parent departments and morelist the children of the parent selected.
        ListView parents = page.findViewById(R.id.mainlist);
        ListView children = page.findViewById(R.id.morelist);
        assertEquals(Arrays.asList("内科", "外科", "中医科", "神经科", "其他"), texts(parents));
        // Before any click, the child list shows the first parent's subdepartments, headed by an
        // unrestricted entry.
        assertEquals(Arrays.asList("不限", "心血管内科", "内分泌科", "呼吸内科", "消化内科"), texts(children));

        // performItemClick is given a null view, with the position and id both set to the same
        // index. Picking the last parent and then its first child starts the doctor list with an
        // empty department extra.
        parents.performItemClick(null, 4, 4);
        children.performItemClick(null, 0, 0);
        assertEquals("", shadowOf(page).getNextStartedActivity().getStringExtra("department"));
        // For this parent, the first child starts the doctors screen with the parent's own name as
        // the department, and its list holds one doctor.
        parents.performItemClick(null, 2, 2);
        children.performItemClick(null, 0, 0);
        Activity doctors = AppHost.next(page);
        assertEquals("中医科", ((TextView) doctors.findViewById(R.id.tv_department)).getText().toString());
        assertEquals(Arrays.asList("吴国华"), doctorNames(doctors));
    }

    @Test
    public void noDepartmentsShowTheRetryStateInsteadOfCrashing() {
        // Clearing the stub's departments rows before opening the screen leaves the picker with
        // nothing to load.
        StubServer.rows("departments").clear();
        Activity page = AppHost.open(ChoiseDepartmentActivity.class, null);
        assertEquals(0, ((ListView) page.findViewById(R.id.mainlist)).getCount());
        // Texts are gathered from the whole content view, so the retry message is found wherever
        // the layout puts it; the list becomes the assertion message if it is missing.
        List<String> shown = texts(page.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.contains("加载失败，点击重试"));
    }

    /** The names the doctor list shows, in order. */
    private static List<String> doctorNames(Activity doctors) {
        // The count comes from the adapter and each row is fetched by position through
        // AppHost.row, so the names come back in list order.
        RecyclerView list = doctors.findViewById(R.id.recyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) AppHost.row(list, i).findViewById(R.id.tv_doctor_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void doctorsAreSearchedSortedAndFiltered() {
        // With no extras the list is unfiltered and shows all four seeded doctors in the default
        // order.
        Activity doctors = AppHost.open(DoctorActivity.class, null);
        assertEquals(Arrays.asList("刘志强", "周丽", "吴国华", "赵敏"), doctorNames(doctors));
        // The same morelist panel serves the sorting choices now and the area's district choices
        // later.
        ListView panel = doctors.findViewById(R.id.morelist);

        AppHost.click(doctors.findViewById(R.id.layout_sorting));
        // Position 2 of the sorting panel is the seniority ordering, which reorders all four
        // doctors.
        panel.performItemClick(null, 2, 2);
        AppHost.settle();
        assertEquals("资历最深", ((TextView) doctors.findViewById(R.id.tv_sorting)).getText().toString());
        assertEquals(Arrays.asList("赵敏", "刘志强", "吴国华", "周丽"), doctorNames(doctors));

        AppHost.click(doctors.findViewById(R.id.layout_filter));
        // Picking the first level row and confirming keeps two doctors, and they stay in the sort
        // order chosen above.
        AppHost.row(doctors.findViewById(R.id.rv_level), 0).performClick();
        AppHost.click(doctors.findViewById(R.id.tv_sure));
        AppHost.settle();
        assertEquals("主任医师", ((TextView) doctors.findViewById(R.id.tv_level_value)).getText().toString());
        assertEquals(Arrays.asList("赵敏", "刘志强"), doctorNames(doctors));

        AppHost.click(doctors.findViewById(R.id.layout_area));
        AppHost.settle();
        ((ListView) doctors.findViewById(R.id.mainlist)).performItemClick(null, 3, 3);
        // Area parent 3 fills the panel with its two districts. Picking the first of them narrows
        // the list to one doctor, on top of the level filter.
        assertEquals(Arrays.asList("南山区", "福田区"), texts(panel));
        panel.performItemClick(null, 0, 0);
        AppHost.settle();
        assertEquals(Arrays.asList("刘志强"), doctorNames(doctors));

        EditText search = doctors.findViewById(R.id.et_search);
        // A search with an empty box only toasts. A keyword no doctor matches then shows the
        // no-results text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字!", ShadowToast.getTextOfLatestToast());
        search.setText("针灸");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        assertTrue(texts(doctors.findViewById(android.R.id.content)).contains("没有找到符合条件的医生！"));
    }

    @Test
    public void theProfileShowsTheDoctorTheOpenConsultsCommentsAndInquiries() {
        // The profile takes the doctor's id as an int extra named doctor_id.
        Activity info = AppHost.open(DoctorInfoActivity.class, new Intent().putExtra("doctor_id", 1));
        assertEquals("刘志强", ((TextView) info.findViewById(R.id.tv_doctor_name)).getText().toString());
        assertEquals("心血管内科", ((TextView) info.findViewById(R.id.tv_doctor_department)).getText().toString());
        // the years read once: "从业 25年"
        assertEquals(Arrays.asList("评分 ", "4.8", "从业 ", "25年"), texts((View) info.findViewById(R.id.tv_doctor_work_year).getParent()));
        // Doctor 1 offers call and image consults but not video, so only the video layout is
        // hidden.
        assertEquals(View.VISIBLE, info.findViewById(R.id.layout_call_consult).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.layout_image_consult).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.layout_video_consult).getVisibility());
        assertTrue(texts(info.findViewById(R.id.recyclerview_comment)).contains("回复及时。"));
        assertTrue(texts(info.findViewById(R.id.recyclerview_inquiry)).contains("早上起床头晕，血压140/90，需要调整用药吗？"));

        AppHost.click(info.findViewById(R.id.tv_service_notice));
        // The service notice opens a dialog, and its decor view holds the notice title.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("问诊须知"));
        AppHost.click(info.findViewById(R.id.layout_image_consult));
        // The image consult starts SubmitInquiryActivity for a result, with request code 200.
        ShadowActivity.IntentForResult consult = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(SubmitInquiryActivity.class.getName(), consult.intent.getComponent().getClassName());
        assertEquals(200, consult.requestCode);
    }

    @Test
    public void theProfileOpensTheDoctorsComments() throws ClassNotFoundException {
        Activity info = AppHost.open(DoctorInfoActivity.class, new Intent().putExtra("doctor_id", 1));
        AppHost.click(info.findViewById(R.id.layout_comment));
        Activity comments = AppHost.next(info);
        List<String> shown = texts(comments.findViewById(R.id.recyclerview));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("讲解很耐心，血压控制好多了。", "回复及时。")));
        // The adapter count pins the list to exactly the two seeded comments.
        assertEquals(2, ((RecyclerView) comments.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aPastInquiryOpensItsConversation() throws ClassNotFoundException {
        Activity info = AppHost.open(DoctorInfoActivity.class, new Intent().putExtra("doctor_id", 1));
        AppHost.click(info.findViewById(R.id.layout_inquiry));
        Activity inquiries = AppHost.next(info);
        assertTrue(texts(inquiries.findViewById(R.id.recyclerview)).contains("早上起床头晕，血压140/90，需要调整用药吗？"));
        // The first past inquiry opens its conversation with execute_id and doctor_id. The default
        // 0 makes a missing extra fail the check.
        AppHost.click(AppHost.row(inquiries.findViewById(R.id.recyclerview), 0));
        Intent conversation = shadowOf(inquiries).getNextStartedActivity();
        assertEquals(801, conversation.getIntExtra("execute_id", 0));
        assertEquals(1, conversation.getIntExtra("doctor_id", 0));
    }

    @Test
    public void anInquiryWithTwoPicturesIsSubmittedAndShown() throws Exception {
        Activity info = AppHost.open(DoctorInfoActivity.class, new Intent().putExtra("doctor_id", 1));
        AppHost.click(info.findViewById(R.id.layout_image_consult));
        Activity submit = AppHost.next(info);
        // Submitting from the toolbar menu with an empty description only toasts.
        menu(submit, R.id.action_text);
        assertEquals("请详细描述一下你的病症", ShadowToast.getTextOfLatestToast());

        // The fiv view in the first grid row starts an ACTION_GET_CONTENT picker for a result.
        AppHost.row(submit.findViewById(R.id.recyclerview), 0).findViewById(R.id.fiv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(submit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Two 8 by 8 bitmaps are saved through AppHost.picture and returned in one ClipData, as a
        // picker with several items selected returns them.
        ClipData pictures = new ClipData("pictures", new String[]{"image/jpeg"}, new ClipData.Item(AppHost.picture("a.jpg", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))));
        pictures.addItem(new ClipData.Item(AppHost.picture("b.jpg", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))));
        Intent picked = new Intent();
        picked.setClipData(pictures);
        shadowOf(submit).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        // After both pictures arrive the grid has three items: the two pictures and one more.
        assertEquals(3, ((RecyclerView) submit.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        ((EditText) submit.findViewById(R.id.et_description)).setText("夜里胸闷，睡不好");
        menu(submit, R.id.action_text);
        // With a description filled in, the submit sets result code 200 and opens the
        // conversation.
        assertEquals(200, shadowOf(submit).getResultCode());
        Activity conversation = AppHost.next(submit);
        assertEquals("刘志强", ((TextView) conversation.findViewById(R.id.tv_doctor_name)).getText().toString());
        // Row 0 is the member's sent message, and its nested recyclerview_send lists the two
        // pictures.
        View sent = AppHost.row(conversation.findViewById(R.id.recyclerview), 0);
        assertEquals("夜里胸闷，睡不好", ((TextView) sent.findViewById(R.id.tv_send)).getText().toString());
        assertEquals(2, ((RecyclerView) sent.findViewById(R.id.recyclerview_send)).getAdapter().getItemCount());
    }

    @Test
    public void theConversationShowsTheDoctorAndBothSides() {
        // The conversation screen is given both execute_id and doctor_id.
        Activity conversation = AppHost.open(InquiryImageActivity.class, new Intent().putExtra("execute_id", 801).putExtra("doctor_id", 1));
        assertEquals("深圳市第一人民医院", ((TextView) conversation.findViewById(R.id.tv_doctor_hospital)).getText().toString());
        RecyclerView records = conversation.findViewById(R.id.recyclerview);
        assertEquals("早上起床头晕，血压140/90，需要调整用药吗？", ((TextView) AppHost.row(records, 0).findViewById(R.id.tv_send)).getText().toString());
        // Each record row has both a send and a receive card, and only the card for its own side
        // is visible.
        assertEquals(View.GONE, AppHost.row(records, 0).findViewById(R.id.cardview_receive).getVisibility());
        assertEquals("建议连续测量一周早晚血压后复诊，暂不调整用药。", ((TextView) AppHost.row(records, 1).findViewById(R.id.tv_receive)).getText().toString());
        assertEquals(View.GONE, AppHost.row(records, 1).findViewById(R.id.cardview_send).getVisibility());
    }

}
