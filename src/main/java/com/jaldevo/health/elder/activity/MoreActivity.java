/*
 * Shows a fixed, non-refreshing list of extra entries and opens the activity class tied to a
 * tapped entry. initView reads isMember from the application's current member and sets up the
 * list. initData builds gridList with GridBean.moreData from that flag and attaches a MoreAdapter
 * with its click handler, so it relies on isMember already being set by initView.
 */
package com.jaldevo.health.elder.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.MoreAdapter;
import com.jaldevo.health.elder.bean.GridBean;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class MoreActivity extends BaseActivity {

    @BindString(R.string.title_more)
    String strTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout)
    FrameLayout flLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartRefreshLayout;

    private List<GridBean> gridList;
    /**
     * Read from the application's current member in initView; it decides which entries moreData
     * returns.
     */
    private boolean isMember = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartrefreshview;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar).
                statusBarDarkFont(true, 0.2f).
                hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();

        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected void initView() {
        isMember = MyApplication.getInstance().getMember().isMember();

        // Pure scroll mode gives only the overscroll effect; no refresh or load-more listener is
        // set here.
        smartRefreshLayout.setEnablePureScrollMode(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2, R.color.divider));
    }

    @Override
    protected View getStateViewTarget() {
        return flLayout;
    }

    @Override
    protected void initData() {
        // gridList is rebuilt on each initData call, and the click handler below reads entries
        // from it by position.
        gridList = GridBean.moreData(isMember);
        MoreAdapter adapter = new MoreAdapter(gridList);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // An entry without an activity class shows a toast instead of opening anything; the
            // others open with the extra "flag" set to 1.
            if (gridList.get(position).getpClass() == null) {
                showToast("暂未开通");
            } else {
                openActivity(gridList.get(position).getpClass(), "flag", 1, false);
            }
        });
    }
}
