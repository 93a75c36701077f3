/*
 * Robolectric tests for the feedback screen, the settings screen reached from the Me tab's
 * toolbar, the photo viewer and the QR scanner. Before each test, camera and storage permissions
 * are granted, the member is signed in and MainActivity is switched to the tab at index 3, whose
 * views the tests use. Pictures are made as plain-colour bitmaps or an encoded QR code and
 * returned as a ClipData answer to the GET_CONTENT intent the screen started. Results are checked
 * through toasts, started screens, the stub server's stored rows, JPush's stopped flag and the
 * keyword store. The upgrade properties that one test sets are cleared after every test.
 */
package com.jaldevo.health.elder.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.greendao.gen.manager.KeywordsManager;
import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.jaldevo.health.elder.AppHost.click;
import static com.jaldevo.health.elder.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 107–113: feedback, the settings screen (push, history, update, agreement), the photo viewer and the scanner. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The main screen opened before each test; settings() and the feedback flow both start from
     * it.
     */
    private MainActivity main;

    @Before
    public void host() {
        AppHost.start();
        // Granting these up front keeps the screens from stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.signIn("13800000001", "123456");
        main = AppHost.open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.ctab)).getChildAt(3).performClick();
        AppHost.settle();
    }

    @After
    public void noRelease() {
        // Cleared after every test so later tests see no new release.
        System.clearProperty("upgrade.version");
        System.clearProperty("upgrade.feature");
    }

    private Activity settings() throws ClassNotFoundException {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_setting, 0);
        return AppHost.next(main);
    }

    private static Bitmap plain(int color) {
        // A 200×200 single-colour bitmap carries no QR code, which makes it the "none found" case
        // for the scanner.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Answers the picker the screen has opened with these pictures. */
    private static void pick(Activity activity, Bitmap... pictures) throws Exception {
        // The screen must have asked for GET_CONTENT. The first picture creates the clip and the
        // rest are added to it; with no pictures the answer carries no clip data.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        ClipData clip = null;
        for (int i = 0; i < pictures.length; i++) {
            ClipData.Item item = new ClipData.Item(AppHost.picture("pick" + i + ".png", pictures[i]));
            if (clip == null) {
                clip = new ClipData("pictures", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        // Sends RESULT_OK with the clip to the screen, then settles so its grid or decoder runs.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, answer);
        AppHost.settle();
    }

    /** The feedback screen from Me, with two screenshots picked. */
    private Activity feedbackWithTwoPictures() throws Exception {
        main.findViewById(R.id.layout_feedback).performClick();
        Activity feedback = AppHost.next(main);
        RecyclerView grid = feedback.findViewById(R.id.recyclerview);
        // The first grid cell is the add tile. After two pictures the grid holds 3 items: 2
        // pictures plus the tile.
        grid.getChildAt(0).findViewById(R.id.fiv).performClick();
        pick(feedback, plain(Color.RED), plain(Color.BLUE));
        assertEquals(3, grid.getAdapter().getItemCount());
        return feedback;
    }

    @Test
    public void feedbackNeedsATitleThenSendsItWithTwoPictures() throws Exception {
        Activity feedback = feedbackWithTwoPictures();
        // Submitting without a title is refused with a toast, and the screen stays open.
        click(feedback, R.id.rtv_submit);
        assertEquals("请添加反馈问题标题", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_title)).setText("字太小");
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望字再大一些");
        click(feedback, R.id.rtv_submit);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        List<JsonObject> stored = StubServer.rows("feedbacks");
        // The last stored row is the feedback just sent. It must carry both typed texts, the
        // device type and 2 images.
        JsonObject sent = stored.get(stored.size() - 1);
        assertEquals("字太小", sent.get("title").getAsString());
        assertEquals("希望字再大一些", sent.get("content").getAsString());
        assertEquals("Android", sent.get("device_type").getAsString());
        assertEquals(2, sent.getAsJsonArray("images").size());
    }

    @Test
    public void pushSwitchStopsAndResumesPushOnATap() throws Exception {
        Activity settings = settings();
        View push = settings.findViewById(R.id.sb_push_setting);
        assertTrue(((android.widget.Checkable) push).isChecked());
        // Each touch flips both the switch and the push state, so two touches bring back the
        // starting state.
        AppHost.touch(push);
        assertTrue(JPushInterface.isPushStopped(settings));
        AppHost.touch(push);
        assertFalse(JPushInterface.isPushStopped(settings));
        assertTrue(((android.widget.Checkable) push).isChecked());
    }

    @Test
    public void clearHistoryForgetsTheSearchedKeywords() throws Exception {
        Activity search = AppHost.open(SearchProductsActivity.class, null);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("血压计");
        // The editor's search action runs the search as the keyboard key would, and that records
        // the keyword for the clear test.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        assertTrue(new KeywordsManager().contains("血压计"));
        click(settings(), R.id.layout_clear_history);
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(new KeywordsManager().contains("血压计"));
    }

    @Test
    public void updateCheckSaysUpToDateOrShowsTheNewRelease() throws Exception {
        Activity settings = settings();
        // The screen shows version 1.0.
        assertEquals("1.0", text(settings.getWindow().getDecorView(), R.id.tv_version));
        click(settings, R.id.layout_version);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // When the app is up to date, only a toast appears and no dialog opens.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // These properties make the next check report a newer release; they are cleared in
        // noRelease.
        System.setProperty("upgrade.version", "1.2.0");
        System.setProperty("upgrade.feature", "字体更大，测量更快");
        click(settings, R.id.layout_version);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        // The dialog's views have no ids, so they are found by tag.
        assertEquals("发现新版本", ((TextView) root.findViewWithTag("beta_title")).getText().toString());
        assertTrue(((TextView) root.findViewWithTag("beta_upgrade_info")).getText().toString().contains("1.2.0"));
        assertEquals("字体更大，测量更快", ((TextView) root.findViewWithTag("beta_upgrade_feature")).getText().toString());
        root.findViewWithTag("beta_cancel_button").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void agreementOpensTheBundledProtocolPage() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.layout_agreement).performClick();
        Activity page = AppHost.next(settings);
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals("用户注册协议", text(page.getWindow().getDecorView(), R.id.tv_title));
        // The page loads the protocol from the app's assets.
        assertEquals("file:///android_asset/protocol.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Opening the asset throws, and fails the test, if protocol.html is not bundled.
        page.getAssets().open("protocol.html").close();
    }

    @Test
    public void photoViewerShowsTheTappedPictureAndCountsPages() throws Exception {
        Activity feedback = feedbackWithTwoPictures();
        ((RecyclerView) feedback.findViewById(R.id.recyclerview)).getChildAt(1).performClick();
        Activity viewer = AppHost.next(feedback);
        assertEquals(PhotoViewActivity.class, viewer.getClass());
        assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.rt_number));
        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(0);
        assertEquals("1/2", text(viewer.getWindow().getDecorView(), R.id.rt_number));
    }

    @Test
    public void scannerDecodesAQrPictureOrSaysThereIsNone() throws Exception {
        Activity scan = AppHost.open(ScanActivity.class, new Intent(main, ScanActivity.class).putExtra("flag", "qr_code"));
        click(scan, R.id.iv_album);
        // A plain white picture holds no code, so the scanner shows a toast and stays open.
        pick(scan, plain(Color.WHITE));
        assertEquals("图片中未发现二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        click(scan, R.id.iv_album);
        // A 300 px QR code of a short string makes the scanner finish with result code 600 and
        // return the decoded text.
        pick(scan, QRCodeEncoder.syncEncodeQRCode("JD000002", 300));
        assertTrue(scan.isFinishing());
        assertEquals(600, shadowOf(scan).getResultCode());
        assertEquals("JD000002", shadowOf(scan).getResultIntent().getStringExtra("result_string"));
    }
}
