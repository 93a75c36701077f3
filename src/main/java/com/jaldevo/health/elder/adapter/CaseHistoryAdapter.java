/*
 * Shows case-history entries with a title, a date and an edit button, and supports a multi-select
 * mode. selectedIds holds the chosen entry ids, and selectionMode decides whether each row shows
 * its checkbox. startSelection, toggleSelection and selectAll turn the mode on, and clearSelection
 * turns it off. Each of them calls notifyDataSetChanged so every row rebinds and reflects the
 * current set. Taps on tv_edit go through the base class's child-click listener.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.CaseHistoryBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class CaseHistoryAdapter extends BaseQuickAdapter<CaseHistoryBean, BaseViewHolderHelper> {
    /**
     * Ids of the selected entries. toggleSelection and selectAll check contains before adding, so
     * they never insert an id twice.
     */
    private List<Integer> selectedIds;
    private boolean selectionMode = false;

    public CaseHistoryAdapter(@Nullable List data) {
        super(R.layout.item_case_history, data);
        selectedIds = new ArrayList<>();
        Logger.info("TAG", "[CaseHistoryAdapter]");
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, CaseHistoryBean item) {
        BaseViewHolderHelper viewHolderHelper = (BaseViewHolderHelper) helper;
        fillCaseHistoryItem(viewHolderHelper, (CaseHistoryBean) item);
    }

    protected void fillCaseHistoryItem(BaseViewHolderHelper helper, CaseHistoryBean data) {
        AutoUtils.autoSize(helper.itemView);
        Logger.debug("TAG", "[CaseHistoryAdapter] convert");
        helper.setText(R.id.tv_name, data.getTitle())
                .setText(R.id.tv_date, data.getHistoryDate())
                .addOnClickListener(R.id.tv_edit);
        boolean isSelectionMode = this.selectionMode;

        helper.setGone(R.id.checkbox, isSelectionMode);

        if (selectionMode) {
            // The checked state is read from selectedIds rather than from the bean, so it survives
            // rebinding. The click listener flips the bean's flag and then toggles the id, which
            // rebinds every row.
            helper.setChecked(R.id.checkbox, selectedIds.contains(data.getId()));
            helper.getView(R.id.checkbox).setOnClickListener(v -> {
                data.setChecked(!data.isChecked());
                toggleSelection(data.getId());
            });
        }
    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Enters selection mode with only the given id selected. The set is cleared first, so the
     * toggle that follows always adds the id.
     */
    public void startSelection(Integer integer) {
        selectionMode = true;
        selectedIds.clear();
        this.toggleSelection(integer);
    }

    //切换选中状态
    public void toggleSelection(Integer id) {
        // Adds the id if it is absent and removes it if present, so toggling 7 twice leaves the
        // set as it started. It also forces selection mode on, even when the call removes the last
        // id.
        selectionMode = true;
        if (!selectedIds.contains(id)) {
            select(id);
            Logger.info("TAG", (Object) (id + "选择了"));
        } else {
            deselect(id);
            Logger.info("TAG", (Object) (id + "取消了"));
        }
        notifyDataSetChanged();
    }

    /**
     * Adds every id in the given list that is not already selected and removes none, so entries
     * picked earlier stay selected.
     */
    public void selectAll(List<CaseHistoryBean> data) {
        selectionMode = true;
        for (int i = 0; i < data.size(); i++) {
            if (!selectedIds.contains(data.get(i).getId())) {
                selectedIds.add(data.get(i).getId());
            }
        }
        notifyDataSetChanged();
    }

    public void deselect(Integer id) {
        // The argument is an Integer, so List.remove(Object) runs and drops the matching id rather
        // than the element at that index.
        selectedIds.remove(id);
    }

    public void select(Integer id) {
        selectedIds.add(id);
    }

    public void clearSelection() {
        selectionMode = false;
        selectedIds.clear();
        notifyDataSetChanged();
    }
}
