/*
 * Shows a pager of images. initView reads a start index and a list of ImageBeans from the
 * launching intent and gives the list to PhotoViewAdapter on the ViewPager. It then jumps to the
 * start page and keeps a "current/total" counter in rtIndex in step with page changes.
 * initImmersionBar hides the navigation bar and sets up the toolbar with an empty title.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.PhotoViewAdapter;
import com.jaldevo.health.elder.bean.ImageBean;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.widget.RoundTextView;
import com.gyf.barlibrary.BarHide;

import java.util.List;

/**
 * 图片查看器
 */
@SuppressLint("SetTextI18n")
public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rt_number)
    RoundTextView rtIndex;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Total shown after the slash. It is set once in initView and read by the page listener.
     */
    private int itemCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photoview;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbar(toolbar, true, "");
    }

    @Override
    protected void initView() {
        // Expects extras "index", the 0-based start page, and "images", a serializable list of
        // ImageBeans. Without "images", the size() call below throws.
        int index = getIntExtra2("index");
        List<ImageBean> images = (List<ImageBean>) getIntent().getSerializableExtra("images");
        assert images != null;
        // The result always equals images.size(). With an empty list and index 0, the counter
        // reads "1/0".
        itemCount = images.size() > 0 ? images.size() : 0;
        Logger.debug("TAG", images.toString());
        PhotoViewAdapter photoViewAdapter = new PhotoViewAdapter(this, images);
        viewPager.setAdapter(photoViewAdapter);
        // The counter is 1-based: index 2 with 5 images shows "3/5". The listener is added only
        // after setCurrentItem, so this first text has to be set here directly.
        rtIndex.setText(index + 1 + "/" + itemCount);
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, hence the +1.
                rtIndex.setText(position + 1 + "/" + itemCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected View getStateViewTarget() {
        // Hands the pager to BaseActivity as the target view for its state view.
        return viewPager;
    }
}
