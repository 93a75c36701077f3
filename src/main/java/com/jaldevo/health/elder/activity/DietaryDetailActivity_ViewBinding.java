/*
 * Binds the diet detail screen's five views to the activity's fields by resource id and clears
 * them again in unbind. unbind throws if it is called after the binding has already been cleared.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;

public class DietaryDetailActivity_ViewBinding implements Unbinder {
  private DietaryDetailActivity target;

  @UiThread
  public DietaryDetailActivity_ViewBinding(DietaryDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is of another
    // class, so the layout must hold all five ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvFoodTitle = Utils.findRequiredViewAsType(source, R.id.tv_foodtitle, "field 'tvFoodTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and nulling the target first makes a repeated unbind fail with
    // IllegalStateException.
    DietaryDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.llContent = null;
    target.tvFoodTitle = null;
    target.recyclerview = null;
  }
}
