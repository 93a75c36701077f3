/*
 * Lets the user pick up to five daily medication times, each with a dose, and hands the picks back
 * to the caller. initData builds the time slots from MedicineBean.timedose(). On each row tap it
 * toggles the slot, updates selectedCount and wires that row's plus and minus buttons to the
 * slot's dose. The complete menu item collects the checked slots and finishes the activity with
 * them in the result intent.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.ChoiseTimeDoseAdapter;
import com.jaldevo.health.elder.bean.MedicineBean;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.utils.AnimationUtils;
import com.jaldevo.library.utils.Logger;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置用药时间与药量
 */
@SuppressLint("SetTextI18n")
public class ChoiseTimeDoseActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.layout)
    FrameLayout layout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;

    @BindString(R.string.title_choise_time_dose)
    String title;

    private List<MedicineBean> medicines;
    private ChoiseTimeDoseAdapter adapter;
    /**
     * Stays equal to the number of checked slots only through the row tap handler below.
     */
    private int selectedCount = 0;// 选中的用药时间数量

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartrefreshview;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected void initView() {
        // Pure scroll mode leaves the layout only its elastic overscroll, with no refresh or
        // load-more.
        smartrefresh.setEnablePureScrollMode(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initData() {
        medicines = MedicineBean.timedose();
        adapter = new ChoiseTimeDoseAdapter(this, medicines);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener((view, position) -> {
            Logger.d("TAG", "position=" + position);
            // The cap blocks only new checks. At 5, tapping an unchecked row shows a toast, while
            // a checked row can still be unchecked to free a place.
            if (selectedCount >= 5 && !medicines.get(position).isChecked()) {
                showToast("每天最多选择5次");
            } else {
                // The holder comes from the tapped view, so the color change and the fade act
                // directly on that row's widgets.
                ChoiseTimeDoseAdapter.MyHolder holder = (ChoiseTimeDoseAdapter.MyHolder) recyclerview.getChildViewHolder(view);
                MedicineBean bean = medicines.get(position);
                bean.setChecked(!bean.isChecked());
                holder.checkBox.setChecked(bean.isChecked(), true);
                if (bean.isChecked()) {
                    selectedCount++;
                    holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.text_color_blue));
                    AnimationUtils.fadeIn(holder.doseLayout);
                } else {
                    selectedCount--;
                    holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.text_color_52));
                    AnimationUtils.fadeOut(holder.doseLayout);
                }

                // 加
                holder.addButton.setOnClickListener(v -> {
                    String doseString = holder.doseView.getText().toString().trim();
                    // Relies on the dose text being a plain integer. For example, "2" becomes 3,
                    // which is shown and stored on the bean as the string "3".
                    int doseInt = Integer.valueOf(doseString) + 1;
                    holder.doseView.setText(doseInt + "");
                    bean.setDose(doseInt + "");
                });

                // 减...
                holder.minusButton.setOnClickListener(v -> {
                    String doseString = holder.doseView.getText().toString().trim();
                    int doseInt = Integer.valueOf(doseString);
                    // The dose never drops below 1: 2 becomes 1, while 1 stays 1 with a toast and
                    // is written back unchanged.
                    if (doseInt > 1) {
                        doseInt = doseInt - 1;
                    } else {
                        showToast("数量不能小于1");
                    }
                    holder.doseView.setText(doseInt + "");
                    bean.setDose(doseInt + "");
                });
            }
        });

    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_text);
        item.setTitle(R.string.complete);
        item.setVisible(true);
        item.setOnMenuItemClickListener(item1 -> {
            // 带出去...
            List<MedicineBean> times = new ArrayList<>();// 用药时间以及剂量
            // Checked slots are collected in list order, and each keeps the dose string the
            // buttons stored on it.
            for (int i = 0; i < medicines.size(); i++) {
                MedicineBean bean = medicines.get(i);
                if (bean.isChecked()) {
                    Logger.i("TAG", "选择的用药时间以及剂量: " + bean.toString());
                    times.add(bean);// 剂量是String
                }
            }

            Bundle bundle = new Bundle();
            // ArrayList is Serializable, so the cast holds when the list is put in the bundle.
            bundle.putSerializable("times", (Serializable) times);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // The caller receives the list under the key "times" with result code 300.
            setResult(300, intent);

            finish();
            // Returning false leaves the click unconsumed, but finish has already been requested.
            return false;
        });

        // Returning true makes the inflated menu appear.
        return true;
    }
}
