/*
 * Checks four list adapters by mounting each in a RecyclerView inside a Robolectric activity and
 * reading texts from the laid-out rows. Each test builds its data, either parsed from JSON by
 * beans or built in code, and hands the adapter to show, which attaches it and forces a fixed
 * layout so view holders exist. Rows are then read by adapter position. After a click changes the
 * data, the test lays the list out again, because reading rows before that would find the old
 * bindings or no holder at all.
 */
package com.jaldevo.health.elder.adapter;

import static com.jaldevo.health.elder.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldevo.health.elder.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jaldevo.health.elder.bean.ChildrenBean;
import com.jaldevo.health.elder.bean.PackageBean;
import com.jaldevo.health.elder.bean.ParentBean;
import com.jaldevo.health.elder.bean.PointsBean;
import com.jaldevo.health.elder.bean.TagBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list adapters in a laid-out RecyclerView with their real item layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    /**
     * Rebuilt by setUp before every test; show replaces its content view, so only the list shown
     * last is attached.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views set on it can be
        // measured and laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Vertical list made the activity's content and laid out once, so
     * findViewHolderForAdapterPosition can find bound rows right after.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout(list);
        return list;
    }

    /**
     * Exact specs lay the list out at once, without waiting for a frame; a RecyclerView binds only
     * rows inside its bounds, so the rows read here must fit in 720 by 2560.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder, so
        // a row read before layout or off screen throws NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T> List<T> beans(String json, TypeToken<List<T>> type) {
        // The TypeToken subclass keeps the element type past erasure, so Gson builds beans of that
        // type instead of generic maps.
        return new Gson().fromJson(json, type.getType());
    }

    @Test
    public void rowShowsItsItemsTextsAndOnlyGainsGetAPlus() {
        List<PointsBean> points = beans("[{\"title\":\"每日签到\",\"point\":5,\"record_time\":\"2024-03-01 08:00\"},"
                + "{\"title\":\"兑换商品\",\"point\":-30,\"record_time\":\"2024-03-02 09:30\"}]",
                new TypeToken<List<PointsBean>>() {});
        RecyclerView list = show(new PointAdapter(points));

        assertEquals("每日签到", text(row(list, 0), R.id.tv_point_title));
        assertEquals("2024-03-01 08:00", text(row(list, 0), R.id.tv_point_time));
        // The gain of 5 is shown as +5, while -30 keeps only its own minus sign.
        assertEquals("+5", text(row(list, 0), R.id.tv_point));
        assertEquals("-30", text(row(list, 1), R.id.tv_point));
    }

    @Test
    public void packageDetailPutsEachSectionHeaderBeforeItsItems() {
        List<PackageBean> packages = beans("[{\"name\":\"康复套餐\",\"period\":30,"
                + "\"crouses\":[{\"name\":\"太极\",\"price\":\"20\"},{\"name\":\"瑜伽\",\"price\":\"25\"}],"
                + "\"devices\":[],\"service\":[{\"name\":\"上门体检\",\"price\":\"30\"}]}]",
                new TypeToken<List<PackageBean>>() {});
        // The test relies on the row built with true holding a nested list, found by the next
        // line.
        RecyclerView list = show(new PackageAdapter(packages, true));
        RecyclerView detail = row(list, 0).findViewById(R.id.recyclerview);
        // The nested list gets the same fixed bounds so all its rows are bound and can be read by
        // position.
        layout(detail);

        // Five rows: the 课程 header and two courses, nothing for the empty devices array, then the
        // 服务 header and one service.
        assertEquals(5, detail.getAdapter().getItemCount());
        assertEquals("课程", text(row(detail, 0), R.id.tv_title));
        assertEquals("太极", text(row(detail, 1), R.id.tv_desc));
        // Row 2 is the second course, 瑜伽, whose price string 25 gains a ￥ prefix.
        assertEquals("￥25", text(row(detail, 2), R.id.tv_price));
        assertEquals("服务", text(row(detail, 3), R.id.tv_title));
        assertEquals("上门体检", text(row(detail, 4), R.id.tv_desc));
        // the old price is struck through and keeps its anti-aliasing
        int flags = ((TextView) row(list, 0).findViewById(R.id.tv_old_price)).getPaintFlags();
        // Masking with both flags checks only these two bits, so other paint flags on the TextView
        // do not affect the result.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG, flags & (Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));
    }

    @Test
    public void tappingACategoryUnfoldsItsDiseasesBelowItAndTappingAgainFoldsThem() {
        ParentBean heart = new ParentBean("心血管", null);
        heart.addSubItem(new ChildrenBean(11, "高血压", null));
        heart.addSubItem(new ChildrenBean(12, "冠心病", null));
        ParentBean sugar = new ParentBean("内分泌", null);
        sugar.addSubItem(new ChildrenBean(21, "糖尿病", null));
        DiseaseCategoryAdapter adapter = new DiseaseCategoryAdapter(
                new ArrayList<MultiItemEntity>(Arrays.asList(heart, sugar)), activity);
        RecyclerView list = show(adapter);

        // Clicking 心血管 inserts its two children at positions 1 and 2, pushing 内分泌 from 1 to 3 and
        // the count from 2 to 4.
        row(list, 0).performClick();
        // New rows get holders only after another layout pass.
        layout(list);
        assertEquals(4, adapter.getItemCount());
        assertEquals("高血压", text(row(list, 1), R.id.tv_children_name));
        assertEquals("冠心病", text(row(list, 2), R.id.tv_children_name));
        assertEquals("内分泌", text(row(list, 3), R.id.tv_parent_category));

        // A second click on the same row removes the children again, leaving the two categories.
        row(list, 0).performClick();
        layout(list);
        assertEquals(2, adapter.getItemCount());
        assertEquals("内分泌", text(row(list, 1), R.id.tv_parent_category));
    }

    @Test
    public void singleChoiceTagsMoveTheCheckToTheTappedTag() {
        ChoiseTagAdapter adapter = new ChoiseTagAdapter();
        adapter.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // The adapter is shown while still empty, so setData must update the attached list for the
        // later layout to produce rows.
        RecyclerView list = show(adapter);
        adapter.setData(Arrays.asList(new TagBean("口服"), new TagBean("外用"), new TagBean("注射")));
        // Tag 0 starts checked so the click on tag 2 can be seen to clear it under single choice.
        adapter.setItemChecked(0, true);
        layout(list);
        assertEquals("口服", text(row(list, 0), R.id.tv_diease));

        row(list, 2).performClick();
        layout(list);

        assertFalse(adapter.getData().get(0).isChecked());
        assertTrue(adapter.getData().get(2).isChecked());
        // White text is what the test takes as the checked look of the tapped tag.
        assertEquals(ContextCompat.getColor(activity, R.color.white),
                ((TextView) row(list, 2).findViewById(R.id.tv_diease)).getCurrentTextColor());
    }
}
