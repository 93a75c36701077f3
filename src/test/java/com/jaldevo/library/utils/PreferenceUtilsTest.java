package com.jaldevo.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;


import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    private static final String FILE = "com.jaldevo.health.elder.USER";
    private final Context context = RuntimeEnvironment.getApplication();

    /** The way MyApplication saves, reads and forgets the signed-in member. */
    @Test
    public void keepsWholeObjectUntilFileIsCleared() {
        HashMap<String, String> member = new HashMap<>();
        member.put("name", "张三");
        PreferenceUtils.clear(context, FILE);
        PreferenceUtils.put(context, "member", member, FILE);
        PreferenceUtils.put(context, "member_id", 7, FILE);

        assertEquals(member, PreferenceUtils.get(context, "member", null, FILE));
        assertEquals(7, PreferenceUtils.get(context, "member_id", -1, FILE));

        PreferenceUtils.clear(context, FILE);
        assertNull(PreferenceUtils.get(context, "member", null, FILE));
        assertEquals(-1, PreferenceUtils.get(context, "member_id", -1, FILE));
    }

    /** Plain values keep their type; a missing one gives the default. */
    @Test
    public void plainValuesByDefaultType() {
        assertEquals(true, PreferenceUtils.get(context, "is_first_open", true, "first"));
        PreferenceUtils.put(context, "is_first_open", false, "first");
        PreferenceUtils.put(context, "channel", "abc", "first");
        assertEquals(false, PreferenceUtils.get(context, "is_first_open", true, "first"));
        assertEquals("abc", PreferenceUtils.get(context, "channel", "", "first"));
    }
}
