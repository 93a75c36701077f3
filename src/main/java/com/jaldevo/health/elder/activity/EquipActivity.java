/*
 * Shows one EquipFragment page for each entry in equip_titles inside a ViewPager tied to a
 * TabLayout, and opens on the tab given by the "category" extra. It also sets result code 200,
 * which its caller receives when it finishes.
 */
package com.jaldevo.health.elder.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.MyPagerAdapter;
import com.jaldevo.health.elder.fragment.EquipFragment;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;

import java.util.ArrayList;
import java.util.List;

public class EquipActivity extends BaseActivity {
    @BindArray(R.array.equip_titles) String[] titles;
    @BindString(R.string.title_equips) String title;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tablayout) TabLayout tablayout;
    @BindView(R.id.viewpager) ViewPager viewpager;

    private List<Fragment> fragments = new ArrayList<>();

    @Override protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_equip;
    }

    @Override protected void initView() {
        int category = getIntExtra2("category");
        // Page i is created with index i, so fragment order matches title order in the tabs.
        for (int i = 0, len = titles.length; i < len; i++) {
            fragments.add(EquipFragment.newInstance(i));
        }

        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The limit equals the number of titles, so every page stays alive; with three titles, up
        // to three pages on either side are retained.
        viewpager.setOffscreenPageLimit(titles.length);
        tablayout.setupWithViewPager(viewpager);
        // category must be between 0 and titles.length - 1; outside that range getTabAt returns
        // null and select throws.
        tablayout.getTabAt(category).select();
    }

    @Override protected void initData() {
        // Set unconditionally, so the caller gets 200 however this screen is left, unless a later
        // call changes it.
        setResult(200);
    }

    @Override protected View getStateViewTarget() {
        return viewpager;
    }
}
