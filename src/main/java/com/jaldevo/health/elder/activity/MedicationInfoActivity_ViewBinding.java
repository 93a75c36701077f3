/*
 * Binds MedicationInfoActivity's six view fields and its title string from an inflated hierarchy,
 * with no click handlers. Each field is found by id and cast to its declared type, and binding
 * throws if a view is missing or of another type. title_medication_info is read through the source
 * view's context into strTitle, which initImmersionBar then passes to the toolbar setup. unbind
 * nulls the views once, and a repeated call throws.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.view.LayoutGroup;
import com.jaldevo.library.widget.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MedicationInfoActivity_ViewBinding implements Unbinder {
  private MedicationInfoActivity target;

  @UiThread
  public MedicationInfoActivity_ViewBinding(MedicationInfoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", Toolbar.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field \'smartrefresh\'", SmartRefreshLayout.class);
    target.ivDrugsImage = Utils.findRequiredViewAsType(source, R.id.iv_drugs_image, "field \'ivDrugsImage\'", ImageView.class);
    target.tvDrugWay = Utils.findRequiredViewAsType(source, R.id.tv_drug_way, "field \'tvDrugWay\'", RoundTextView.class);
    target.layoutResult = Utils.findRequiredViewAsType(source, R.id.layout_select_result, "field \'layoutResult\'", LayoutGroup.class);
    // The string is resolved through the source view's context, so it follows that context's
    // resource configuration.
    Context context = source.getContext();
    target.strTitle = context.getResources().getString(R.string.title_medication_info);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicationInfoActivity target = this.target;
    // Nulling target below makes any later unbind call fail at this check; strTitle is left set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.smartrefresh = null;
    target.ivDrugsImage = null;
    target.tvDrugWay = null;
    target.layoutResult = null;
  }
}
