// Stand-in for ShareSDK's PlatformDb: what a platform keeps about its signed-in user.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserGender() {
        return get("gender");
    }

    /** Forgets the signed-in user. */
    public void removeAccount() {
        values.clear();
    }

    HashMap<String, Object> toMap() {
        return new HashMap<>(values);
    }
}
