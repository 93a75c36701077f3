/*
 * Checks the application object in three ways under Robolectric. Starting the app hands its
 * context to the push, map and sharing SDKs, registers the upgrade screen and opens an empty local
 * database. The session store keeps only the last saved member, and logout empties it, finishes
 * open screens and stops the sleep service. The generated token must verify against the key in the
 * "vendor.secret" system property. The token test starts the stub host first.
 */
package com.jaldevo.health.elder;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.jaldevo.health.elder.activity.LoginActivity;
import com.jaldevo.health.elder.activity.MainActivity;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.service.FitSleepService;
import com.mob.MobSDK;
import com.tencent.bugly.beta.Beta;

import cn.jpush.android.api.JPushInterface;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 142–144: the application's bootstrap, its session store and the sleep cloud's token. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void bootstrapStartsTheSdksAndOpensTheDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, MobSDK.getContext());
        assertSame(app, SDKInitializer.getContext());
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        assertTrue(Beta.canShowUpgradeActs.contains(MainActivity.class));
        // A count of 0 shows the area table can be opened and queried but holds no rows on a fresh
        // install.
        assertEquals(0, MyApplication.getInstance().getDaoSession().getAreaBeanDao().count());
    }

    @Test
    public void savedMemberReplacesTheLastAndLogoutClearsItAndClosesTheScreens() {
        MyApplication app = MyApplication.getInstance();
        app.saveMember(new Gson().fromJson("{\"id\":1,\"name\":\"张秀英\"}", MemberBean.class));
        // The second save replaces the first rather than adding to it, so name and id both read
        // back as member 2's.
        app.saveMember(new Gson().fromJson("{\"id\":2,\"name\":\"李建国\"}", MemberBean.class));
        assertEquals("李建国", app.getMember().getName());
        assertEquals(2, app.getMemberId());

        // The login screen is built before logout so there is an open activity for logout to
        // finish.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        app.logout();
        assertNull(app.getMember());
        // -1 is the id reported once no member is held.
        assertEquals(-1, app.getMemberId());
        assertTrue(screen.isFinishing());
        assertEquals(FitSleepService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void tokenIsSignedWithTheVendorSecretForTwoHours() {
        AppHost.start();
        String token = MyApplication.getInstance().generateToken();
        Claims claims = Jwts.parser().setSigningKey(System.getProperty("vendor.secret").getBytes())
                .parseClaimsJws(token).getBody();
        assertEquals("open", claims.getSubject());
        assertEquals("example.issuer", claims.getIssuer());
        long left = claims.getExpiration().getTime() - System.currentTimeMillis();
        // Two hours is 7,200,000 ms. The 10 s window allows for the time between making and
        // checking the token: a token made 300 ms earlier leaves 7,199,700.
        assertTrue(left > 7190000 && left <= 7200000);
    }
}
