/*
 * Drives AddressDialog over areas stored with AreaDao, reading the shown list and the tabs
 * straight from the dialog's view tree, to check that a tab returns to its level's choices and
 * that choosing an area with no children ends the walk and reports it. @Before stores a small tree
 * (a root, two areas under it, three under those, two under id 4), opens the dialog on a bare
 * activity and records each report as four names, null for a level not reached.
 */
package com.jaldevo.jdaddressselector;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.greendao.gen.dao.AreaDao;
import com.jaldevo.health.elder.AreaDataProvider;
import com.jaldevo.health.elder.bean.AreaBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job: the address dialog walks the stored areas level by level (AreaDataProvider over the greenDAO session)
 * and reports the chosen ones.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectorTest {

    /**
     * Each report appends four entries, one per level.
     */
    private final List<String> reported = new ArrayList<>();
    private ListView list;

    private static AreaBean area(long id, String name, int depth, int parentId) {
        // Unused text fields are empty; depth and parentId alone shape the tree.
        return new AreaBean(id, name, "", "", depth, parentId, "");
    }

    @Before
    public void openDialog() {
        // stored as UploadService.syncAreas stores the areas the server sends
        assertTrue(new AreaDao().saveAll(Arrays.asList(area(1, "全国", 0, 0),
                area(2, "广东省", 1, 1), area(3, "北京市", 1, 1),
                area(4, "深圳市", 2, 2), area(5, "广州市", 2, 2), area(6, "北京市", 2, 3),
                area(7, "南山区", 3, 4), area(8, "福田区", 3, 4))));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddressDialog dialog = new AddressDialog(activity, new AreaDataProvider());
        dialog.setOnAddressSelectedListener((county, province, city, town) -> reported.addAll(Arrays.asList(
                county.getName(), province == null ? null : province.getName(),
                city == null ? null : city.getName(), town == null ? null : town.getName())));
        dialog.show();
        // The first ListView in the dialog window is the list every helper below reads and clicks.
        list = find(dialog.getWindow().getDecorView());
    }

    private static ListView find(View view) {
        // Depth-first: returns the first ListView met, or null when the subtree has none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private List<String> shown() {
        List<String> names = new ArrayList<>();
        // Adapter items are the area names as strings.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add((String) list.getAdapter().getItem(i));
        return names;
    }

    private void choose(String name) {
        int position = shown().indexOf(name);
        // Fails, naming the area, when it is not listed at the current level.
        assertTrue(name, position >= 0);
        // No item view is passed; the position serves as both position and id.
        list.performItemClick(null, position, position);
    }

    private TextView tab(int level) {
        // Tabs are the children, by level, of the first child of the list's parent, so this
        // follows the dialog's layout.
        return (TextView) ((ViewGroup) ((ViewGroup) list.getParent()).getChildAt(0)).getChildAt(level);
    }

    @Test
    public void aTabGoesBackAndALevelWithoutAreasEndsTheWalk() {
        choose("广东省");
        choose("深圳市");
        // After the city the third tab shows the prompt, since area 4 has two areas under it.
        assertEquals("请选择", tab(2).getText().toString());
        tab(0).performClick();
        // Tab 0 brings back the first-level areas.
        assertEquals(Arrays.asList("广东省", "北京市"), shown());
        choose("北京市");
        assertEquals(Arrays.asList("北京市"), shown());
        // Choosing another first-level area hides the third tab the earlier walk had opened.
        assertEquals(View.GONE, tab(2).getVisibility());
        choose("北京市");
        // 北京市 (6) has no areas under it: the walk ends at the second level
        assertEquals(Arrays.asList("北京市", "北京市", null, null), reported);
    }
}
