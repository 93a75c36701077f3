// Stand-in for Bugly's upgrade module (Beta). The newest release is the system property
// upgrade.version (its notes upgrade.feature). When it is newer than the app's versionName,
// a check shows the dialog from upgradeDialogLayoutId over the resumed activity, with the views
// tagged beta_title, beta_upgrade_info and beta_upgrade_feature filled; beta_cancel_button
// closes it (beta_confirm_button is hidden: nothing is downloaded). Otherwise checkUpgrade says the
// app is up to date.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Beta {

    public static boolean autoCheckUpgrade = true;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static int upgradeDialogLayoutId;

    private static Application app;
    private static Activity resumed;
    private static boolean autoChecked;

    /** Called by Bugly.init: follows the resumed activity; the automatic check runs once, on the first allowed one. */
    public static void init(Context context) {
        app = (Application) context.getApplicationContext();
        resumed = null;
        autoChecked = false;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumed = activity;
                if (autoCheckUpgrade && !autoChecked && canShowUpgradeActs.contains(activity.getClass())) {
                    autoChecked = true;
                    check(false);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumed == activity) {
                    resumed = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void checkUpgrade() {
        check(true);
    }

    private static void check(boolean manual) {
        String newest = System.getProperty("upgrade.version", "");
        String current;
        try {
            current = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            current = "";
        }
        if (newest.isEmpty() || compare(newest, current) <= 0) {
            if (manual) {
                Toast.makeText(app, "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (resumed == null) {
            return;
        }
        Dialog dialog = new Dialog(resumed);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(resumed, upgradeDialogLayoutId, null);
        dialog.setContentView(view);
        setText(view, "beta_title", "发现新版本");
        setText(view, "beta_upgrade_info", "版本：" + newest + "\n当前版本：" + current);
        setText(view, "beta_upgrade_feature", System.getProperty("upgrade.feature", ""));
        setText(view, "beta_cancel_button", "以后再说");
        View cancel = view.findViewWithTag("beta_cancel_button");
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        View confirm = view.findViewWithTag("beta_confirm_button");
        if (confirm != null) {
            confirm.setVisibility(View.GONE);
        }
        dialog.show();
    }

    private static void setText(View root, String tag, String text) {
        View view = root.findViewWithTag(tag);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /** Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }
}
