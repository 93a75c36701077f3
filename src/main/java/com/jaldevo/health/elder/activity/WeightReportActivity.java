/*
 * Shows a member's weight reports as three tabbed pages: day, week and month, each a fragment
 * created for the same member id. The "flag" extra decides whose reports appear. With 1 it uses
 * the signed-in member from the application; with 16 it uses the "family_id" extra. Tab labels
 * come from a string array and are paired with the fragments by position through the pager
 * adapter.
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
import com.jaldevo.health.elder.fragment.WfDayReportFragment;
import com.jaldevo.health.elder.fragment.WfMonthReportFragment;
import com.jaldevo.health.elder.fragment.WfWeekReportFragment;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：体重报告单
 */

public class WeightReportActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindArray(R.array.arr_tablayout)
    String[] tabTitles;
    @BindString(R.string.title_weight_report)
    String strTitle;

    /**
     * Order here must match tabTitles, since the adapter pairs pages and labels by index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int memberId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tablayout;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar
                .statusBarView(view)
                .statusBarDarkFont(true, 0.20f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }


    @Override
    protected void initView() {
        // Any other flag value leaves memberId at its default of 0, and the fragments are created
        // with 0.
        int flag = getIntExtra2("flag");
        if (flag == 1) {
            memberId = MyApplication.getInstance().getMemberId();
        } else if (flag == 16) {
            memberId = getIntExtra2("family_id");
        }


        fragments.add(WfDayReportFragment.newInstance(memberId));
        fragments.add(WfWeekReportFragment.newInstance(memberId));
        fragments.add(WfMonthReportFragment.newInstance(memberId));

        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // With three titles the limit is 3, so all three report pages stay alive when switching
        // tabs.
        viewpager.setOffscreenPageLimit(tabTitles.length);
        // The tabs are built from the adapter's pages, so this runs after setAdapter.
        mTablayout.setupWithViewPager(viewpager);

        viewpager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getStateViewTarget() {
        // The state view draws over the pager, leaving the toolbar and tabs visible.
        return viewpager;
    }
}
