/*
 * Shows disease categories as a grid in which each category heading is followed by its diseases.
 * The data is read from the bundled "test.json" file on a background thread and parsed into
 * DiseaseCategoryBean objects. buildTree turns those objects into parent items that hold child
 * items. The adapter, span rules and layout manager are then attached on the main thread. initView
 * must run before initData, because the posted UI step uses the layoutManager that initView
 * creates.
 */
package com.jaldevo.health.elder.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.DiseaseCategoryAdapter;
import com.jaldevo.health.elder.bean.ChildrenBean;
import com.jaldevo.health.elder.bean.DiseaseCategoryBean;
import com.jaldevo.health.elder.bean.ParentBean;
import com.jaldevo.health.elder.utils.JsonUtils;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DiseaseCategoryActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindString(R.string.title_disease_category)
    String strTitle;
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Holds the parsed categories; it is cleared and refilled on the background thread before the
     * tree is built from it.
     */
    private List<DiseaseCategoryBean> categories = new ArrayList<>();
    private DiseaseCategoryAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Flattened-tree source for the adapter, written on the worker thread and read only inside the
     * runnable posted to the UI thread.
     */
    private ArrayList<MultiItemEntity> items;


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true,0.2f)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartrefreshview;
    }

    @Override
    protected void initView() {
        // Refresh and load-more are both switched off, so the layout acts only as a scrolling
        // container for the list.
        smartrefresh.setEnablePureScrollMode(false);
        smartrefresh.setEnableRefresh(false);
        smartrefresh.setEnableLoadmore(false);
        // Four columns; the span lookup set in initData decides which items take one column and
        // which take the whole row.
        layoutManager = new GridLayoutManager(this, 4);

    }

    @Override
    protected void initData() {
        // File reading and JSON parsing run off the main thread; no view is touched until
        // runOnUiThread.
        new Thread(() -> {
            try {
                String json = ViewUtils.readFile(activity, "test.json");
                Logger.d("TAG", "loadData: " + json);
                // Clearing first keeps a repeated load from appending duplicate categories.
                categories.clear();
                categories.addAll(JsonUtils.fromJson(json, new TypeToken<List<DiseaseCategoryBean>>() {
                }));
                items = buildTree(categories);
                Logger.d("TAG", "loadData: " + categories.toString());
                Logger.d("TAG", "loadData: " + categories.get(0).getDiseases().toString());
                // the list's views belong to the main thread
                runOnUiThread(() -> {
                adapter = new DiseaseCategoryAdapter(items, activity);
                // An item whose view type is 1 takes one of the four spans, so four sit side by
                // side. Any other type takes all four spans and fills its own row.
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (adapter.getItemViewType(position) == 1) {
                            return 1;
                        }
                        return layoutManager.getSpanCount();
                    }
                });
                recyclerview.setAdapter(adapter);
                // The adapter and the layout manager are both set here, after the span lookup, so
                // the grid's first layout already uses the span rules.
                recyclerview.setLayoutManager(layoutManager);
                // Parents start collapsed in the adapter's list. Expanding them all inserts every
                // child item, so each category shows its diseases under its heading without a tap.
                adapter.expandAll();
                });
            } catch (Exception e) {
                // An exception from reading, parsing or building the tree is only printed; the UI
                // runnable is never posted and the list stays without an adapter.
                e.printStackTrace();
            }
        }).start();

    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    /**
     * Keeps the category order. Two categories with 3 and 2 diseases give a list of 2 parent items
     * holding 3 and 2 sub-items in file order. A category with an empty disease list still becomes
     * a parent with no children.
     */
    private ArrayList<MultiItemEntity> buildTree(List<DiseaseCategoryBean> categories) {
        ArrayList<MultiItemEntity> result = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            DiseaseCategoryBean diseaseCategoryBean = categories.get(i);
            ParentBean first = new ParentBean(diseaseCategoryBean.getCategory(), diseaseCategoryBean.getUrl());
            for (int j = 0; j < categories.get(i).getDiseases().size(); j++) {
                DiseaseCategoryBean secondDiseaseCategoryBean = diseaseCategoryBean.getDiseases().get(j);
                ChildrenBean second = new ChildrenBean(secondDiseaseCategoryBean.getDiseaseId(), secondDiseaseCategoryBean.getDiseaseName(), secondDiseaseCategoryBean.getUrl());
                first.addSubItem(second);
            }
            result.add(first);
        }
        return result;
    }
}
