/*
 * Sets up process-wide services at startup: upgrade checks and crash reporting, the greenDAO
 * database session, push messaging and the map SDK, and lastly the reminder service. A static
 * reference to the running instance lets other code reach the DAO session, the signed token, and
 * the logged-in member kept in one preference file. Saving a member rewrites that file and logout
 * wipes it, along with notifications and open activities.
 */
package com.jaldevo.health.elder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.util.Base64;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.jaldevo.health.elder.activity.MainActivity;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.service.FitSleepService;
import com.jaldevo.health.elder.service.RemindService;
import com.jaldevo.library.base.app.LibraryApplication;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.PreferenceUtils;
import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;
import com.mob.MobSDK;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;

import org.greenrobot.greendao.query.QueryBuilder;

public class MyApplication extends LibraryApplication {

    /**
     * Set in onCreate, so getInstance returns null before then.
     */
    @SuppressLint("StaticFieldLeak")
    private static MyApplication instance2;

    private DaoMaster.DevOpenHelper dbHelper;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    /**
     * Holds the last token built by generateToken and stays null until that is first called.
     */
    public String token;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that code run by the init steps below can already call getInstance.
        instance2 = this;

        MobSDK.init(this);
        initBugly();
        // Opens the database before the later SDKs and the reminder service start.
        initDatabase();

        JPushInterface.setDebugMode(isDebug());
        JPushInterface.init(getApplicationContext());

        SDKInitializer.initialize(getApplicationContext());

        onAppReady();
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.FROYO)
    public String generateToken() {
        // Expiry is two hours ahead: 7200000 ms = 2 × 60 × 60 × 1000.
        Date date = new Date(System.currentTimeMillis() + 7200000L);
        // The key comes from a system property and is Base64-encoded, because this signWith
        // overload takes a Base64-encoded secret.
        String base64EncodedSecretKey = Base64.encodeToString(
                System.getProperty("vendor.secret", "").getBytes(), Base64.DEFAULT);
        // The compact signed JWT is also kept in the public token field.
        token = Jwts.builder()
                .setSubject("open")
                .setIssuer("example.issuer")
                .claim("APPID", "")
                .setExpiration(date)
                .signWith(SignatureAlgorithm.HS256, base64EncodedSecretKey)
                .compact();
        Logger.info("MyApplication", "[MyApplication] token created");
        return token;
    }

    public void onAppReady() {
        // 用药提醒服务，8.0起以前台服务启动
        Intent intent = new Intent(appContext, RemindService.class);
        // From API 26, startForegroundService is used, and the started service must call
        // startForeground soon after or the system stops it.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    public static MyApplication getInstance() {
        return instance2;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before classes outside the primary dex are loaded on
        // older devices.
        MultiDex.install(this);
    }

    private void initBugly() {
        Beta.autoCheckUpgrade = true;
        // The upgrade dialog may only appear over MainActivity and uses the app's own layout.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.upgradeDialogLayoutId = R.layout.layout_update;
        Bugly.init(getApplicationContext(), "", isDebug());
    }

    private void initDatabase() {
        // Each null check reuses an existing master or session, so repeated calls do not reopen
        // the database.
        if (daoMaster == null) {
            dbHelper = new DaoMaster.DevOpenHelper(appContext, "", null);
            // DevOpenHelper creates the schema on first open; when the schema version changes it
            // drops and recreates all tables, so stored rows are lost.
            database = dbHelper.getWritableDatabase();
            daoMaster = new DaoMaster(getDatabase());
            Logger.print("MyApplication", (Object) "[MyApplication] new DaoMaster(db)");
        }
        if (daoSession == null) {
            daoSession = daoMaster.newSession();
            Logger.print("MyApplication", (Object) "[MyApplication] mDaoMaster.newSession()");
        }

        configureGreenDao();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    // greenDAO flags follow the debug setting
    public void configureGreenDao() {
        // These are static flags, so they apply to every QueryBuilder in the process.
        QueryBuilder.LOG_SQL = isDebug();
        QueryBuilder.LOG_VALUES = isDebug();
    }

    private SQLiteDatabase getDatabase() {
        return database;
    }

    public MemberBean getMember() {
        // Passes null as the fallback value, so callers must handle a missing member.
        return (MemberBean) PreferenceUtils.get(getApplicationContext()
                , "member"
                , null
                , "com.jaldevo.health.elder.USER");
    }

    public void saveMember(MemberBean member) {
        // Clearing the file first removes keys left by a previous member before the new record and
        // its id are written.
        PreferenceUtils.clear(getApplicationContext(), "com.jaldevo.health.elder.USER");
        PreferenceUtils.put(getApplicationContext()
                , "member"
                , member
                , "com.jaldevo.health.elder.USER");
        // The id is stored under its own key so getMemberId can read it on its own.
        PreferenceUtils.put(appContext, "member_id", Integer.valueOf(member.getId()), "com.jaldevo.health.elder.USER");
    }

    public int getMemberId() {
        // Passes -1 as the fallback, so the result is -1 when no id is stored, for example after
        // logout has cleared the file.
        return (Integer) PreferenceUtils.get(getApplicationContext(), "member_id", -1, "com.jaldevo.health.elder.USER");
    }

    public void logout() {
        appContext.stopService(new Intent(appContext, FitSleepService.class));
        JPushInterface.clearAllNotifications(getApplicationContext());
        PreferenceUtils.clear(appContext, "com.jaldevo.health.elder.USER");
        // Runs last, after the member file has been cleared.
        finishAllActivities();
    }
}
