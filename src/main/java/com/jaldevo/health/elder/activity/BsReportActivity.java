/*
 * Builds a three-tab report screen. initView reads from the intent whose report to show, creates
 * day, week and month fragments for that id, and puts them in a pager linked to the tab strip.
 * initImmersionBar styles the status bar and sets up the toolbar title, while initData does
 * nothing.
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

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.MyPagerAdapter;
import com.jaldevo.health.elder.fragment.BsDayReportFragment;
import com.jaldevo.health.elder.fragment.BsMonthReportFragment;
import com.jaldevo.health.elder.fragment.BsWeekReportFragment;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖报告
 */
public class BsReportActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindArray(R.array.arr_tablayout)
    String[] tabTitles;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view)
    View view;

    @BindString(R.string.title_bs_report)
    String strTitle;

    private List<Fragment> fragments = new ArrayList<>();
    private int flagType;// 1: 当前用户, 16: 家庭成员
    private int reportId;// 用户id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tablayout;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The bound placeholder view stands in for the status bar, dark status icons are requested
        // and the navigation bar is hidden. After that the toolbar gets its title.
        immersionBar.statusBarView(view)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected void initView() {
        // Flag 1 takes the member id held by MyApplication, and flag 16 reads "family_id" from the
        // intent. Any other value leaves reportId at 0, and the fragments are still built with
        // that id.
        flagType = getIntExtra2("flag");
        if (flagType == 1) {
            reportId = MyApplication.getInstance().getMemberId();
        } else if (flagType == 16) {
            reportId = getIntExtra2("family_id");
        }
        // All three fragments get the same id. Their order here sets the tab order that
        // MyPagerAdapter pairs with tabTitles.
        fragments.add(BsDayReportFragment.newInstance(reportId));
        fragments.add(BsWeekReportFragment.newInstance(reportId));
        fragments.add(BsMonthReportFragment.newInstance(reportId));

        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // The pager keeps up to this many pages alive on each side of the current one, so the
        // report pages are not rebuilt while the user switches tabs.
        viewpager.setOffscreenPageLimit(tabTitles.length);
        mTablayout.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getStateViewTarget() {
        // Names the pager as the view that the base class's state view works on.
        return viewpager;
    }
}
