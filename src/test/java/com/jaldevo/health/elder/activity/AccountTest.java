/*
 * Drives the account screens through Robolectric against the stub server, which is started before
 * each test. Each test opens a screen, types into its fields and clicks. It then checks the toast,
 * the next started activity, the member held by MyApplication and the record the stub server
 * stored for that member. Third-party sign-in is steered by the mob.user.* system properties that
 * mobUser sets and close clears. SMS codes are read back from the last SMSSDK log line. Screens
 * opened through follow are kept and destroyed after each test.
 */
package com.jaldevo.health.elder.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.bean.ThirdUserBean;
import com.jaldevo.health.elder.server.StubServer;
import com.jaldevo.library.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.jaldevo.health.elder.AppHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2–12: guide, login, third-party login, register, activate, reset, profile, password, logout, bindings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Keys of the mob.user.* system properties, in the same order as the values mobUser builds.
     * close clears each one so a user set in one test does not answer in the next.
     */
    private static final String[] MOB_USER = {"id", "name", "icon", "gender", "unionid"};
    /** Screens that listen to SMSSDK; destroyed after each test so they stop listening. */
    private final List<ActivityController<?>> kept = new ArrayList<>();
    /**
     * Base address returned by AppHost.start, used to build the third-party user's icon address.
     */
    private String base;

    @Before
    public void host() {
        base = AppHost.start();
    }

    @After
    public void close() {
        // Destroying each kept screen ends its SMSSDK listening before the next test builds new
        // screens.
        for (ActivityController<?> screen : kept) {
            screen.destroy();
        }
        for (String key : MOB_USER) {
            System.clearProperty("mob.user." + key);
        }
    }

    /** The user the third-party sign-in stand-in answers with. */
    private void mobUser(String id, String name) {
        // Values line up with MOB_USER by index. For id "wx-4001" this gives the icon base +
        // "/files/wx-4001.png", gender "m" and unionid "u-wx-4001", which the third-party test
        // asserts.
        String[] values = {id, name, base + "/files/" + id + ".png", "m", "u-" + id};
        for (int i = 0; i < MOB_USER.length; i++) {
            System.setProperty("mob.user." + MOB_USER[i], values[i]);
        }
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Clicks OK on the most recent dialog, then settles so the work the confirmation starts has
     * finished before the caller asserts.
     */
    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AppHost.settle();
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off the activity's queue, so a second call sees the one after
     * it. Returns null when nothing was started.
     */
    private static String next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static JsonObject stored(int memberId) {
        return StubServer.stored("users", memberId);
    }

    private static MemberBean member() {
        return MyApplication.getInstance().getMember();
    }

    /** Opens the screen the activity has started last and keeps it to be destroyed after the test. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        // The activity must have started an intent with an explicit component, or the dereference
        // below fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        kept.add(screen);
        // Settling after setup lets the new screen's own requests and the server's answers arrive
        // before it is returned.
        AppHost.settle();
        return screen.get();
    }

    /** Opens the login screen and follows the link with that id. */
    private <T extends Activity> T fromLogin(int link) throws ClassNotFoundException {
        LoginActivity login = AppHost.open(LoginActivity.class, null);
        click(login, link);
        return follow(login);
    }

    /** Asks for the SMS code of the phone and types it, with the password twice. */
    private static void smsForm(Activity screen, String phone, String password) {
        type(screen, R.id.et_mobile, phone);
        click(screen, R.id.btn_send);
        // The code is the last word of the latest SMSSDK log message, so a message ending in a
        // space and a code yields just that code.
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("SMSSDK");
        String log = sent.get(sent.size() - 1).msg;
        type(screen, R.id.et_auth_code, log.substring(log.lastIndexOf(' ') + 1));
        type(screen, R.id.et_pwd, password);
        type(screen, R.id.et_repwd, password);
    }

    @Test
    public void guideSkipsToLoginAndMarksTheAppOpened() {
        Intent intent = new Intent(MyApplication.getInstance(), GuidePageActivity.class).putExtra("flag", "splash");
        GuidePageActivity guide = AppHost.open(GuidePageActivity.class, intent);
        // The guide clears the first-open flag as soon as it opens, before skip is clicked.
        assertEquals(false, PreferenceUtils.get(guide, "is_first_open", true, "com.jaldevo.health.elder.FIRST"));
        click(guide, R.id.tv_guide_skip);
        assertEquals(LoginActivity.class.getName(), next(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void loginChecksThePhoneThenSavesTheMember() {
        LoginActivity login = AppHost.open(LoginActivity.class, null);
        // A ten-digit number is refused with a toast, and no member is saved.
        type(login, R.id.et_phone, "1380000000");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());
        assertNull(member());

        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals("张秀英", member().getName());
        assertEquals(1, MyApplication.getInstance().getMemberId());
        // The channel sent at login matches the one kept in the local preferences.
        assertEquals(PreferenceUtils.get(login, "channel", "", "com.jaldevo.health.elder"), stored(1).get("channel").getAsString());
    }

    @Test
    public void thirdPartyLoginOfAnUnboundUserAsksForAMobile() throws ClassNotFoundException {
        LoginActivity login = AppHost.open(LoginActivity.class, null);
        // No mob.user properties are set yet, so authorization fails.
        click(login, R.id.img_wx_login);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

        mobUser("wx-4001", "微信老李");
        click(login, R.id.img_wx_login);
        ActiveActivity active = follow(login);
        // The third-party user travels in the "member" extra. The name field is visible because a
        // third-party registration must also ask for a name.
        ThirdUserBean user = (ThirdUserBean) active.getIntent().getSerializableExtra("member");
        assertEquals("third_regist", active.getIntent().getStringExtra("flag"));
        assertEquals("wx-4001", user.getOpenid());
        assertEquals("u-wx-4001", user.getUnionid());
        assertEquals(View.VISIBLE, active.findViewById(R.id.et_name).getVisibility());
    }

    @Test
    public void registerWithTheSmsCodeThenSignIn() throws ClassNotFoundException {
        RegistActivity regist = fromLogin(R.id.tv_go_regist);
        type(regist, R.id.et_name, "周淑芬");
        smsForm(regist, "13900000005", "abcdef");
        // The repeat differs in its last letter, so registration is refused. The next click uses a
        // matching repeat.
        type(regist, R.id.et_repwd, "abcdeg");
        click(regist, R.id.btn_regist);
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());

        type(regist, R.id.et_repwd, "abcdef");
        click(regist, R.id.btn_regist);
        Intent addInfo = shadowOf(regist).getNextStartedActivity();
        assertEquals(AddInfoActivity.class.getName(), addInfo.getComponent().getClassName());
        // The profile screen is opened for the member just saved, by the "member_id" extra.
        assertEquals(member().getId(), addInfo.getIntExtra("member_id", -1));
        assertEquals("13900000005", stored(member().getId()).get("mobile").getAsString());

        // Logging out and signing in again proves the password and name were stored, not only held
        // in the session.
        MyApplication.getInstance().logout();
        AppHost.signIn("13900000005", "abcdef");
        assertEquals("周淑芬", member().getName());
    }

    @Test
    public void activateRefusesAWrongCodeThenSignsIn() throws ClassNotFoundException {
        ActiveActivity active = fromLogin(R.id.tv_go_active);
        smsForm(active, "13800000003", "654321");
        String code = shown(active, R.id.et_auth_code);
        // Picks a code that surely differs from the real one: "0001" when the real code is "0000",
        // otherwise "0000".
        type(active, R.id.et_auth_code, code.equals("0000") ? "0001" : "0000");
        click(active, R.id.btn_submit);
        assertEquals("需要校验的验证码错误", ShadowToast.getTextOfLatestToast());

        type(active, R.id.et_auth_code, code);
        click(active, R.id.btn_submit);
        assertEquals(MainActivity.class.getName(), next(active));
        assertEquals(3, member().getId());
        assertTrue(stored(3).get("active").getAsBoolean());
        // Activation both marks member 3 active and stores the password typed on the form.
        assertEquals("654321", stored(3).get("password").getAsString());
    }

    @Test
    public void resetPasswordThenSignInWithIt() throws ClassNotFoundException {
        ActiveActivity reset = fromLogin(R.id.reset_password);
        smsForm(reset, "13800000004", "888888");
        click(reset, R.id.btn_submit);
        // Finishing the screen is the only screen-side sign of success. Signing in with the new
        // password proves it was stored.
        assertTrue(reset.isFinishing());
        AppHost.signIn("13800000004", "888888");
    }

    @Test
    public void thirdPartyRegistrationBindsTheMobileThenThirdPartyLoginSignsIn() throws ClassNotFoundException {
        mobUser("qq-4002", "QQ老王");
        // With a mob user set and no account yet bound to qq-4002, the QQ link leads to the
        // activation screen.
        ActiveActivity active = fromLogin(R.id.img_qq_login);
        type(active, R.id.et_name, "王建华");
        smsForm(active, "13900000008", "135790");
        click(active, R.id.btn_submit);
        assertEquals(AddInfoActivity.class.getName(), next(active));
        JsonObject user = stored(member().getId());
        assertEquals("qq-4002", user.get("qq_openid").getAsString());
        // The mob user's gender "m" is stored as 0, the same value the profile test stores for the
        // man choice.
        assertEquals(0, user.get("gender").getAsInt());

        MyApplication.getInstance().logout();
        LoginActivity login = AppHost.open(LoginActivity.class, null);
        click(login, R.id.img_qq_login);
        // The second QQ sign-in finds the now-bound account and goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals("王建华", member().getName());
    }

    @Test
    public void initialProfileStoresGenderSizesAndBirthday() throws ClassNotFoundException {
        Intent intent = new Intent(MyApplication.getInstance(), AddInfoActivity.class).putExtra("member_id", 4);
        AddInfoActivity info = AppHost.open(AddInfoActivity.class, intent);
        click(info, R.id.layout_man);
        // Next is clicked without changing the sizes, so 175 and 65 are the values the screen
        // starts with.
        click(info, R.id.btn_next);
        assertEquals(0, stored(4).get("gender").getAsInt());
        assertEquals(175, stored(4).get("height").getAsDouble(), 0);
        assertEquals(65, stored(4).get("weight").getAsDouble(), 0);

        // AppHost.next opens the screen the profile screen started, the birthday step. Its
        // starting date is stored when next is clicked.
        Activity birthday = AppHost.next(info);
        click(birthday, R.id.btn_next);
        assertEquals("1976-08-08", stored(4).get("birthday").getAsString());
        assertEquals("1976-08-08", member().getBirthday());
        assertEquals(MainActivity.class.getName(), next(birthday));
    }

    @Test
    public void changePasswordChecksTheRepeatThenLogsOut() throws ClassNotFoundException {
        AppHost.signIn("13800000002", "123456");
        SettingActivity setting = AppHost.open(SettingActivity.class, null);
        click(setting, R.id.layout_update_pwd);
        Activity update = AppHost.next(setting);
        type(update, R.id.et_oldpwd, "123456");
        type(update, R.id.et_newpwd, "246810");
        // The repeat differs from the new password in its last digit.
        type(update, R.id.et_repwd, "246811");
        click(update, R.id.btn_update);
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());

        type(update, R.id.et_repwd, "246810");
        click(update, R.id.btn_update);
        // A successful change sends the user to login with the session cleared. The sign-in that
        // follows proves the new password works.
        assertEquals(LoginActivity.class.getName(), next(update));
        assertNull(member());
        AppHost.signIn("13800000002", "246810");
    }

    @Test
    public void logoutClearsTheSession() {
        AppHost.signIn("13800000002", "123456");
        SettingActivity setting = AppHost.open(SettingActivity.class, null);
        click(setting, R.id.tv_exit);
        confirmDialog();
        assertEquals(LoginActivity.class.getName(), next(setting));
        assertNull(member());
        assertEquals(-1, MyApplication.getInstance().getMemberId());
        // Logout also removes the channel from member 2's stored record.
        assertFalse(stored(2).has("channel"));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void bindThenUnbindWechat() {
        AppHost.signIn("13800000001", "123456");
        SettingActivity setting = AppHost.open(SettingActivity.class, null);
        mobUser("wx-4003", "微信张阿姨");
        // The first click binds, because nothing is bound yet. The second click, with a binding
        // present, asks for confirmation and then stores an empty openid.
        click(setting, R.id.layout_bind_wx);
        assertEquals("wx-4003", stored(1).get("wx_openid").getAsString());
        assertEquals("微信张阿姨", shown(setting, R.id.tv_wx_nickname));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.img_wx_header).getVisibility());

        click(setting, R.id.layout_bind_wx);
        confirmDialog();
        assertEquals("", stored(1).get("wx_openid").getAsString());
        assertEquals("", member().getWxOpenid());
        assertEquals(View.GONE, setting.findViewById(R.id.img_wx_header).getVisibility());
    }
}
