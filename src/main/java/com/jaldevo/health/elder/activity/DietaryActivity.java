/*
 * Shows the daily diet screen. initView picks the member id from the intent flag and attaches a
 * vertical list with dividers, backed by the dietaries list through DietaryAdapter. initData then
 * only switches the state view over flContent to its empty state, and nothing in this class adds
 * items to dietaries.
 */
package com.jaldevo.health.elder.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.DietaryAdapter;
import com.jaldevo.health.elder.bean.DietaryBean;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日膳食
 */
public class DietaryActivity extends BaseActivity {


    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * The adapter is built over this list, which starts empty and stays empty in this class.
     */
    private List<DietaryBean> dietaries = new ArrayList<>();
    private DietaryAdapter adapter;
    /**
     * flagValue keeps the intent flag that chose where memberId came from.
     */
    private int memberId,flagValue;//记录会员ID

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dietary;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, "每日膳食");
    }

    @Override
    protected void initData() {

        // Runs the empty state on the view returned by getStateViewTarget, which is flContent.
        stateView.showEmpty();
    }

    @Override
    protected void initView() {
        // Flag 1 takes the app's member id and flag 16 takes the family_id extra; any other flag
        // leaves memberId at 0.
        flagValue = getIntExtra2("flag");
        if (flagValue == 1) {
            memberId = MyApplication.getInstance().getMemberId();
        } else if (flagValue == 16) {
            memberId = getIntExtra2("family_id");
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Each row is separated by a divider of size 2 drawn in the divider colour.
        recyclerview.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2, R.color.divider));
        adapter = new DietaryAdapter(dietaries);
        recyclerview.setAdapter(adapter);

    }

    @Override
    protected View getStateViewTarget() {
        // Loading, empty and content states replace flContent rather than the whole screen.
        return flContent;
    }
}
