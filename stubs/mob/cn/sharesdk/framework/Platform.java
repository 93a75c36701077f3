// Stand-in for ShareSDK's Platform, a plain sign-in service: showUser signs in the user the
// system properties describe (mob.user.id, and mob.user.name, mob.user.icon, mob.user.gender and
// any other mob.user.KEY, read back through getDb()), or answers onError when mob.user.id is not
// set. Answers come at once, on the calling thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mob.MobSDK;

import java.util.Properties;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    private static final String PREFIX = "mob.user.";

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    /** The package of the platform's own app. */
    protected abstract String getClientPackage();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** True signs in through the web page instead of the platform's app; here both sign in alike. */
    public void SSOSetting(boolean disable) {
    }

    /** Whether the platform's app is installed. */
    public boolean isClientValid() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /** Signs in and reads the user; the answer goes to the listener. */
    public void showUser(String account) {
        String userId = System.getProperty(PREFIX + "id");
        if (userId == null || userId.isEmpty()) {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, new Throwable(getName() + ": no user to sign in (" + PREFIX + "id)"));
            }
            return;
        }
        db.removeAccount();
        Properties properties = System.getProperties();
        for (String name : properties.stringPropertyNames()) {
            if (name.startsWith(PREFIX)) {
                String key = name.substring(PREFIX.length());
                db.put("id".equals(key) ? "userID" : "name".equals(key) ? "nickname" : key, properties.getProperty(name));
            }
        }
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, db.toMap());
        }
    }
}
