/*
 * Shows orders in tabs: one OrderFragment per entry of the zhaohu_titles array, placed in a
 * ViewPager that the TabLayout mirrors. The activity loads no data itself; initData is empty and
 * each fragment gets only its tab index.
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
import com.jaldevo.health.elder.fragment.OrderFragment;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {
    @BindArray(R.array.zhaohu_titles)
    String[] titles;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindString(R.string.title_order)
    String strTitle;

    private List<Fragment> fragments = new ArrayList<>();
    private MyPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tablayout;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        immersionBar.statusBarView(view)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();

        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected void initView() {
        for (int i = 0, len = titles.length; i < len; ++i) {
            // The loop index is the fragment's position, so fragment i lines up with titles[i];
            // for example, three titles give fragments 0, 1 and 2.
            fragments.add(OrderFragment.newInstance(i));
        }

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // The limit equals the tab count, so every page stays created once built instead of being
        // rebuilt when the user swipes away.
        viewpager.setOffscreenPageLimit(titles.length);

        tablayout.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getStateViewTarget() {
        return viewpager;
    }
}
