/*
 * Checks two uploads made on start against the stub server: the splash screen writing the saved
 * member's push registration id and device model into that member's users row, and the guide page
 * syncing areas that AreaAddressProvider then lists. @Before boots the app through AppHost for
 * each test.
 */
package com.jaldevo.health.elder.service;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.AreaAddressProvider;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.activity.GuidePageActivity;
import com.jaldevo.health.elder.activity.SplashActivity;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.server.StubServer;
import com.jaldevo.library.utils.PreferenceUtils;
import com.jaldevo.library.utils.SystemUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** Jobs 145 (the splash uploads the push channel) and 146 (the guide syncs the areas). */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    @Before
    public void host() {
        AppHost.start();
    }

    @Test
    public void splashUploadsThePushChannelOfTheSavedMember() {
        Application app = RuntimeEnvironment.getApplication();
        // is_first_open is set to false in the FIRST preference file before the splash is built.
        PreferenceUtils.put(app, "is_first_open", false, "com.jaldevo.health.elder.FIRST");
        // The saved member's id 4 is the users row read back below.
        MyApplication.getInstance().saveMember(new Gson().fromJson("{\"id\":4,\"name\":\"陈明\"}", MemberBean.class));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs main-looper work posted up to 6 s of virtual time ahead, so delayed splash steps
        // run, then settle lets the upload finish.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        AppHost.settle();
        JsonObject stored = StubServer.stored("users", 4);
        assertEquals(JPushInterface.getRegistrationID(app), stored.get("channel").getAsString());
        // device_model is the brand, one space, then the model.
        assertEquals(SystemUtils.getBrand() + " " + SystemUtils.getModel(), stored.get("device_model").getAsString());
    }

    @Test
    public void guideSyncsTheAreasThatTheAddressPickerLists() {
        AppHost.open(GuidePageActivity.class, new Intent(RuntimeEnvironment.getApplication(), GuidePageActivity.class).putExtra("flag", "splash"));
        List<String> names = new ArrayList<>();
        AreaAddressProvider provider = new AreaAddressProvider();
        // The first list's two areas come first, then the two under id 2 are appended, which gives
        // the expected order.
        provider.provideCounties(list -> list.forEach(area -> names.add(area.getName())));
        provider.provideProvincesWith(2, list -> list.forEach(area -> names.add(area.getName())));
        assertEquals(Arrays.asList("广东省", "北京市", "深圳市", "广州市"), names);
    }
}
