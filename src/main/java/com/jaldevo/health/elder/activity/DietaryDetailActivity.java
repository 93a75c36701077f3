/*
 * Sets up the diet detail screen's toolbar and title, then reads the app's member id into userId
 * in initView. It uses llContent as the area where loading, empty and content states are drawn;
 * initData loads nothing.
 */
package com.jaldevo.health.elder.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;

/**
 * 每日膳食-详情
 */
public class DietaryDetailActivity extends BaseActivity{

    /**
     * Always set to the app's member id; unlike the other screens, there is no intent flag for a
     * family member here.
     */
    private int userId;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_foodtitle)
    TextView tvFoodTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dietary_detail;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, "膳食详情");
    }

    @Override
    protected void initView() {
        userId = MyApplication.getInstance().getMemberId();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getStateViewTarget() {
        // State views replace llContent, leaving the toolbar visible.
        return llContent;
    }
}
