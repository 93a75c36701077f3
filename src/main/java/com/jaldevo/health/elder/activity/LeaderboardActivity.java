/*
 * Builds a tabbed leaderboard screen with four pages, each a LeaderboardFragment created for one
 * period key: "day", "week", "month" or "all". The fragment list and the tab titles from the
 * leaderboard string array go to a MyPagerAdapter, and the TabLayout takes its tabs from the
 * ViewPager. The overrides plug into BaseActivity: the layout id, status bar and toolbar setup,
 * page creation, and the view that the state view wraps. Only the four fragments load data; the
 * activity itself loads none.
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
import com.jaldevo.health.elder.fragment.LeaderboardFragment;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardActivity extends BaseActivity {
    /**
     * Filled once in initView, in the order day, week, month, all; this list and the titles array
     * go to the adapter together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindString(R.string.title_leaderboard)
    String strTitle;
    @BindArray(R.array.leaderboard)
    String[] titles;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.view)
    View view;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The placeholder view takes the status bar's height, and the bar uses dark icons. The
        // 0.2f value is the bar alpha passed along with the dark font. The navigation bar is
        // hidden.
        immersionBar.statusBarView(view)
                .statusBarDarkFont(true,0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        // Runs after the immersion bar is initialised, so the toolbar is set up under the status
        // bar placeholder with strTitle as its text.
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tablayout;
    }

    @Override
    protected void initView() {
        // Each string picks the period that page ranks over, and its position here is its tab
        // position.
        fragments.add(LeaderboardFragment.newInstance("day"));
        fragments.add(LeaderboardFragment.newInstance("week"));
        fragments.add(LeaderboardFragment.newInstance("month"));
        fragments.add(LeaderboardFragment.newInstance("all"));
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps every page alive when off screen, so switching tabs
        // does not rebuild a fragment or reload its data.
        viewpager.setOffscreenPageLimit(titles.length);
        // Must follow setAdapter, because the tabs are read from the adapter that is already
        // attached.
        tablayout.setupWithViewPager(viewpager);
        // Opens on the first tab, the "day" page.
        viewpager.setCurrentItem(0);
    }

    /**
     * Left empty because each page fragment loads its own ranking.
     */
    @Override
    protected void initData() {

    }

    /**
     * The pager is the area that loading and content states cover.
     */
    @Override
    protected View getStateViewTarget() {
        return viewpager;
    }
}
