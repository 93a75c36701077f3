/*
 * Lists medicines with image, name, dates and unit, marks rows by their expiry date, and runs a
 * multi-select mode keyed by medicine id. selectedIds and selectMode are the shared selection
 * state: selectItem, toggleSelection and selectAll turn the mode on and change the ids,
 * clearSelection turns it off, and each of these redraws the whole list. bindItem reads that state
 * on every bind to show the checkbox and its checked state.
 */
package com.jaldevo.health.elder.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.MedicineBean;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 用药助手Adapter
 */

public class HealthCheatAdapter extends BaseQuickAdapter<MedicineBean, BaseViewHolderHelper> {
    private Context context;//上下文
    private String today;//今天的日期
    private List<Integer> selectedIds = new ArrayList<>();
    private boolean selectMode = false;

    public HealthCheatAdapter(@Nullable List<MedicineBean> data, Context context) {
        super(R.layout.item_health_cheat, data);
        this.context = context;
        today = DateUtils.getCurrentDate();
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, MedicineBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolderHelper helper, MedicineBean dataBean) {
        AutoUtils.autoSize(helper.itemView);
        helper.loadCenterCropImage(R.id.iv_logo, dataBean.getImageUrl(), R.drawable.icon_default_square)
                .setText(R.id.tv_name, dataBean.getName())
                .setText(R.id.tv_end_date, dataBean.getExpiryDate())
                .setText(R.id.tv_start_date, dataBean.getStartDate())
                .setText(R.id.tv_unit_name, dataBean.getPharmaceuticalUnit())

                .setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.text_color_blue));
        // When DateUtils.compareDate returns true for the expiry date against today, both dates
        // use text_color_89 and the overdue marker is hidden; otherwise the marker shows and the
        // dates use text_color_9b.
        if (DateUtils.compareDate(dataBean.getExpiryDate(), today)) {
            helper.setTextColor(R.id.tv_end_date, ContextCompat.getColor(context, R.color.text_color_89))
                    .setTextColor(R.id.tv_start_date, ContextCompat.getColor(context, R.color.text_color_89))
                    .setVisible(R.id.iv_overdue, false);
        } else {
            helper.setVisible(R.id.iv_overdue, true)
                    .setTextColor(R.id.tv_end_date, ContextCompat.getColor(context, R.color.text_color_9b))
                    .setTextColor(R.id.tv_start_date, ContextCompat.getColor(context, R.color.text_color_9b));
        }
        helper.setGone(R.id.checkbox, selectMode);
        if (selectMode) {
            helper.setChecked(R.id.checkbox, selectedIds.contains(dataBean.getId()));
            // A tap flips the bean's own checked flag, then toggles its id; toggleSelection
            // redraws every row, which reapplies setChecked from selectedIds.
            helper.getView(R.id.checkbox).setOnClickListener((v) -> {
                dataBean.setChecked(!dataBean.isChecked());
                toggleSelection(dataBean.getId());
            });
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later changes and can alter it.
     */
    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Starts select mode with only this id chosen: clearing first makes the toggle always add.
     */
    public void selectItem(Integer id) {
        selectMode = true;
        selectedIds.clear();
        toggleSelection(id);
    }

    public void toggleSelection(Integer id) {
        selectMode = true;
        if (!selectedIds.contains(id)) {
            addSelected(id);
            Logger.log("TAG", (Object) (id + "选择了"));
        } else {
            removeSelected(id);
            Logger.log("TAG", (Object) (id + "取消了"));
        }
        notifyDataSetChanged();
    }

    /**
     * Adds each id not already chosen, so ids selected earlier stay and nothing is deselected.
     */
    public void selectAll(List<MedicineBean> list) {
        selectMode = true;
        for (int i = 0; i < list.size(); i++) {
            if (!selectedIds.contains(list.get(i).getId())) {
                selectedIds.add(list.get(i).getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The Integer parameter makes this call List.remove(Object), removing the id value rather than
     * an index; an id not in the list leaves it unchanged.
     */
    public void removeSelected(Integer id) {
        selectedIds.remove(id);
    }

    public void addSelected(Integer id) {
        selectedIds.add(id);
    }

    /**
     * Leaves select mode and forgets every id; after the redraw each bound row hides its checkbox.
     */
    public void clearSelection() {
        selectMode = false;
        selectedIds.clear();
        notifyDataSetChanged();
    }
}
