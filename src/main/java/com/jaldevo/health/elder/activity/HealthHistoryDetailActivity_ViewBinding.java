/*
 * Binds HealthHistoryDetailActivity to its layout. The constructor finds each required view by id,
 * routes commit button clicks to onViewClicked through a debouncing listener, and fills nine
 * String[] fields on the activity from array resources. unbind clears the view fields and the
 * click listener, and throws if called twice.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthHistoryDetailActivity_ViewBinding implements Unbinder {
  private HealthHistoryDetailActivity target;

  /**
   * Held only so unbind can remove the click listener from the commit button.
   */
  private View commitView;

  /**
   * Each lookup fails with an exception naming the field when its id is missing from the layout,
   * so the layout must contain every id listed here.
   */
  @UiThread
  public HealthHistoryDetailActivity_ViewBinding(final HealthHistoryDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    target.etOthers = Utils.findRequiredViewAsType(source, R.id.et_others, "field 'etOthers'", EditText.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The arrays are read through the source view's Context, so they follow that context's
    // resource configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Each array goes to its own field, and the field names do not all match the resource names:
    // disease_ fills diseaseArray and disease_tumor fills diseaseTumorgNumberArray.
    target.diseaseFamilyArray = res.getStringArray(R.array.disease_family);
    target.diseaseArray = res.getStringArray(R.array.disease_);
    target.diseaseAllergiesArray = res.getStringArray(R.array.disease_allergies);
    target.diseaseMedicationArray = res.getStringArray(R.array.disease_medication);
    target.diseaseSurgeryArray = res.getStringArray(R.array.disease_surgery);
    target.diseaseSmokingDaysArray = res.getStringArray(R.array.smoking_days);
    target.diseaseSmokingNumberArray = res.getStringArray(R.array.smoking_number);
    target.diseaseDrinkingNumberArray = res.getStringArray(R.array.drinking_number);
    target.diseaseTumorgNumberArray = res.getStringArray(R.array.disease_tumor);
  }

  /**
   * Like the constructor, expects one call; target is nulled first so a repeat throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthHistoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are reset; the string array fields keep their values after unbind.
    target.tvTitle = null;
    target.toolbar = null;
    target.smartrefresh = null;
    target.tvTitle1 = null;
    target.ll1 = null;
    target.tvTitle2 = null;
    target.ll2 = null;
    target.tvTitle3 = null;
    target.ll3 = null;
    target.etOthers = null;
    target.tvTitle4 = null;
    target.ll4 = null;
    target.llEmpty = null;

    // Detaching the listener removes the button's path back to the activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
