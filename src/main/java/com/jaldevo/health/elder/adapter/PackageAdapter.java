/*
 * Binds package entries to item_package rows: order number, name, validity period, prices and pay
 * state, with the blue or plain number and clock icons chosen by whether the package has expired.
 * Each row has a collapsible content area. Its starting state comes from the adapter-wide expanded
 * flag, and the user can toggle it by tapping the title bar. The content area holds a nested
 * section list built from the package's courses, devices and services, with each non-empty group
 * led by a header entry.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.PackageBean;
import com.jaldevo.health.elder.bean.PackageSection;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐
 */

public class PackageAdapter extends BaseQuickAdapter<PackageBean, BaseViewHolderHelper> {
    /**
     * One flag for the whole adapter, not one per item. It sets the initial state of every row on
     * bind; toggling a row changes only that row.
     */
    private boolean expanded;

    /**
     * expanded decides whether every row starts with its content shown or hidden.
     */
    public PackageAdapter(@Nullable List<PackageBean> data, boolean expanded) {
        super(R.layout.item_package, data);
        this.expanded = expanded;
    }


    @Override
    protected void convert(BaseViewHolderHelper baseViewHolder, PackageBean item) {
        bindPackage((BaseViewHolderHelper) baseViewHolder, item);
    }

    protected void bindPackage(BaseViewHolderHelper helper, PackageBean item) {

        AutoUtils.auto(helper.itemView);

        // isOverdue == 1 marks an expired package: it selects the non-blue number and clock icons
        // and shows the iv_out marker. Any other value counts as not expired.
        boolean isEnd = item.getIsOverdue() == 1;
        int drawableNumberId = isEnd ? R.drawable.icon_package_number : R.drawable.icon_package_number_blue;
        int drawableClockId = isEnd ? R.drawable.icon_package_clock : R.drawable.icon_package_clock_blue;

        // The start and end times are joined by 到, and the period gets 天 appended, so 30 shows as
        // 30天. isPay 1 gives 已付款; any other value gives 未付款.
        helper.setStrikethrough(R.id.tv_old_price)
                .setDrawableLeft(R.id.tv_left_number, drawableNumberId)
                .setDrawableLeft(R.id.tv_left_period, drawableClockId)
                .setText(R.id.tv_number, item.getOrderNo())
                .setText(R.id.tv_package_name, item.getName())
                .setText(R.id.tv_period, item.getStartTime() + "到" + item.getEndTime())
                .setText(R.id.tv_time, item.getPeriod() + "天")
                .setText(R.id.tv_new_price, "￥" + item.getRealPayment())
                .setText(R.id.tv_old_price, "原价￥" + item.getAmount())
                .setVisible(R.id.iv_out, isEnd)
                .setText(R.id.tv_state, item.getIsPay() == 1 ? "已付款" : "未付款");

        LinearLayout linearLayout = helper.getView(R.id.layout_content_title);
        ImageView imageViewUp = helper.getView(R.id.iv_up);

        // On every bind the content area and arrow are reset from the adapter flag, so a recycled
        // row's toggled state does not carry over. When expanded, the content is shown and the
        // arrow turned to 180 degrees; otherwise the content is hidden and the arrow sits at 0.
        helper.setVisibility2(R.id.layout_content, expanded ? View.VISIBLE : View.GONE);
        ViewCompat.animate(imageViewUp).rotation(expanded ? 180F : 0).start();

        // A click flips this row's own shown state and updates only this row's content and arrow.
        linearLayout.setOnClickListener(v -> {
            // rowExpanded is the new state, true when the content is currently hidden. For
            // example, visible content gives rowExpanded false, so the content goes GONE and the
            // arrow returns to 0.
            boolean rowExpanded = helper.getView(R.id.layout_content).getVisibility() != View.VISIBLE;
            helper.setVisibility2(R.id.layout_content, !rowExpanded ? View.GONE : View.VISIBLE);
            ViewCompat.animate(imageViewUp).rotation(rowExpanded ? 180F : 0).start();
        });

        // The flat list holds headers and entries in a fixed order: courses, then devices, then
        // services, and a group with no entries gets no header. One course and two services give
        // header 课程, course, header 服务, service, service.
        List<PackageSection> packageSections = new ArrayList<>();

        // getCrouses, getDevices and getService are dereferenced with size(), so each must return
        // a non-null list.
        if (item.getCrouses().size() > 0) {
            packageSections.add(new PackageSection(true, "课程", R.drawable.icon_package_cousrse));
            for (PackageBean.ServiceBean cours : item.getCrouses()) {
                packageSections.add(new PackageSection(cours));
            }
        }

        if (item.getDevices().size() > 0) {
            packageSections.add(new PackageSection(true, "设备", R.drawable.icon_package_equip));
            for (PackageBean.ServiceBean device : item.getDevices()) {
                packageSections.add(new PackageSection(device));
            }
        }

        if (item.getService().size() > 0) {
            packageSections.add(new PackageSection(true, "服务", R.drawable.icon_package_serve));
            for (PackageBean.ServiceBean service : item.getService()) {
                packageSections.add(new PackageSection(service));
            }
        }

        // A new auto-measuring LinearLayoutManager is set through the helper on each bind, so the
        // nested list can size itself to its content. Nested scrolling is off so the inner list
        // moves with the outer one.
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        helper.setLayoutManager2(R.id.recyclerview, linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // PackageDetailAdapter uses the head layout for header entries and the item layout for all
        // others.
        recyclerView.setAdapter(new PackageDetailAdapter(packageSections));
    }
}
