/*
 * Binds ChoiseTimeDoseActivity. The constructor fills the toolbar, title, root frame, refresh
 * layout and list fields by id and loads the screen title from resources. unbind clears those view
 * fields once and throws on any later call.
 */
package com.jaldevo.health.elder.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChoiseTimeDoseActivity_ViewBinding implements Unbinder {
  private ChoiseTimeDoseActivity target;

  @UiThread
  public ChoiseTimeDoseActivity_ViewBinding(ChoiseTimeDoseActivity target, View source) {
    // Each lookup throws if its id is missing from source or the view has another type; the quoted
    // text only labels the field in that error.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    Resources res = source.getContext().getResources();
    target.title = res.getString(R.string.title_choise_time_dose);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiseTimeDoseActivity target = this.target;
    // Nulling target first makes a repeated unbind fail at once instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.layout = null;
    target.smartrefresh = null;
    target.recyclerview = null;
  }
}
