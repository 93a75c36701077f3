/*
 * Robolectric tests that sign a member in, open the devices screen from the Me tab, and check each
 * category page against the device rows held by StubServer. equips reaches the screen and page
 * selects a tab and returns the view behind it. devices filters the server's rows, so each test
 * can check what was stored after a bind or an unbind as well as what the page shows. Every test
 * runs after AppHost.start, and each one signs in its own member.
 */
package com.jaldevo.health.elder.activity;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.MyPagerAdapter;
import com.jaldevo.health.elder.device.SleepMonitor;
import com.jaldevo.health.elder.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.jaldevo.health.elder.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 114–116: the member's devices per category (Me → 我的设备), binding a scanned monitor, unbinding. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    /**
     * AppHost.start runs before each test, ahead of any sign-in or screen the helpers open.
     */
    @Before
    public void host() {
        AppHost.start();
    }

    /** Signs the member in and opens 我的设备 from the Me tab. */
    private static Activity equips(String phone) throws ClassNotFoundException {
        // Every member in these tests signs in with the same fixed password; only the phone
        // changes.
        AppHost.signIn(phone, "123456");
        MainActivity main = AppHost.open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.ctab)).getChildAt(3).performClick();
        // Child 3 of the tab bar is the Me tab. Settling lets the tab switch finish before its
        // layout_equip view is clicked.
        AppHost.settle();
        main.findViewById(R.id.layout_equip).performClick();
        AppHost.settle();
        // AppHost.next(main) gives the activity that the click on layout_equip started, which is
        // the devices screen the tests work on.
        return AppHost.next(main);
    }

    /** Selects the tab of a category and gives what its page shows. */
    private static View page(Activity equips, int category) {
        ((TabLayout) equips.findViewById(R.id.tablayout)).getTabAt(category).select();
        // Settling after select lets the pager switch pages before the adapter's fragment view is
        // read.
        AppHost.settle();
        // The tab index is also used as the adapter position, so category 0 is the first tab and
        // its fragment.
        return ((MyPagerAdapter) ((ViewPager) equips.findViewById(R.id.viewpager)).getAdapter()).getItem(category).getView();
    }

    /**
     * Reads the stub server's device rows directly and keeps those whose member_id and category
     * both match; an empty list means nothing is bound in that category.
     */
    private static List<JsonObject> devices(int member, int category) {
        return StubServer.records("devices").stream()
                .filter(d -> d.get("member_id").getAsInt() == member && d.get("category").getAsInt() == category).collect(Collectors.toList());
    }

    /** Job 114. */
    @Test
    public void devicesAreShownPerCategory() throws ClassNotFoundException {
        // Member 1 has devices in categories 0 and 1 and none in category 4, as the assertions
        // below expect.
        Activity equips = equips("13800000001");
        View sleep = page(equips, 0);
        assertEquals("智能睡眠监测带", text(sleep, R.id.tv_equip_name));
        assertEquals("C8:FD:19:00:00:01", text(sleep, R.id.tv_equip_mac));
        // Only the time part of the bind time is checked, so the date the stub stored does not
        // matter.
        assertTrue(text(sleep, R.id.tv_equip_time).endsWith(" 21:30"));
        assertEquals("A4:C1:38:00:00:02", text(page(equips, 1), R.id.tv_equip_mac));
        assertTrue(AppHost.texts(page(equips, 4)).contains("暂无设备"));
    }

    /** Job 115. */
    @Test
    public void bindsAScannedMonitor() throws ClassNotFoundException {
        Activity equips = equips("13800000004");
        View sleep = page(equips, 0);
        // This member has no sleep device bound, so the page lists the product row with its bound
        // count instead.
        assertEquals(Arrays.asList("智能睡眠监测带", "无感监测心率、呼吸与睡眠", "1人已绑定"), AppHost.texts(sleep.findViewById(R.id.recyclerview)));
        // Clicking the first product row opens the bind screen, which AppHost.next returns.
        AppHost.row(sleep.findViewById(R.id.recyclerview), 0).performClick();
        AppHost.settle();
        Activity bind = AppHost.next(equips);
        SleepMonitor monitor = new SleepMonitor("C8:FD:19:00:00:02");
        // The monitor advertises twice, yet the found list still holds one name and address pair,
        // so the scan list keeps one row per device.
        monitor.advertise();
        monitor.advertise();
        AppHost.settle();
        RecyclerView found = bind.findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("SleepMonitor", "C8:FD:19:00:00:02"), AppHost.texts(found));

        // nothing picked yet
        bind.findViewById(R.id.rtv_bind).performClick();
        AppHost.settle();
        // Binding with no row selected only toasts, and the server still has no sleep device for
        // member 4.
        assertEquals("请选择要绑定的设备", ShadowToast.getTextOfLatestToast());
        assertTrue(devices(4, 0).isEmpty());

        // Selecting the scanned row fills the screen's MAC field, and the next bind click stores
        // that address on the server.
        AppHost.row(found, 0).performClick();
        assertEquals("C8:FD:19:00:00:02", text(bind.getWindow().getDecorView(), R.id.tv_equip_mac));
        bind.findViewById(R.id.rtv_bind).performClick();
        AppHost.settle();
        assertEquals("C8:FD:19:00:00:02", devices(4, 0).get(0).get("mac_addr").getAsString());
        assertTrue(bind.isFinishing());
        // The finished bind screen's result code and intent are handed back to the devices screen
        // by hand, and after settling the sleep page shows the new address.
        shadowOf(equips).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        AppHost.settle();
        assertEquals("C8:FD:19:00:00:02", text(sleep, R.id.tv_equip_mac));
    }

    /** Job 116. */
    @Test
    public void unbindsTheMonitor() throws ClassNotFoundException {
        Activity equips = equips("13800000001");
        View sleep = page(equips, 0);
        // rrl_unlink asks for confirmation in a dialog, and pressing its tv_ok removes member 1's
        // sleep device.
        sleep.findViewById(R.id.rrl_unlink).performClick();
        AppHost.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AppHost.settle();
        assertTrue(devices(1, 0).isEmpty());
        // After unbinding, the page falls back to the product row and its count reads 0.
        assertEquals(Arrays.asList("智能睡眠监测带", "无感监测心率、呼吸与睡眠", "0人已绑定"), AppHost.texts(sleep.findViewById(R.id.recyclerview)));
    }
}
