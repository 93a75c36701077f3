/*
 * Binds ChoiseDepartmentActivity. The constructor fills the toolbar, title, root layout and both
 * list fields by id and loads the screen title from resources. unbind nulls those view fields and
 * may be called only once.
 */
package com.jaldevo.health.elder.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;

public class ChoiseDepartmentActivity_ViewBinding implements Unbinder {
  private ChoiseDepartmentActivity target;

  @UiThread
  public ChoiseDepartmentActivity_ViewBinding(ChoiseDepartmentActivity target, View source) {
    // Each required lookup throws if its id is missing from source or the view has the wrong type;
    // the quoted text only names the field in that error.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.mainlist = Utils.findRequiredViewAsType(source, R.id.mainlist, "field 'mainlist'", ListView.class);
    target.morelist = Utils.findRequiredViewAsType(source, R.id.morelist, "field 'morelist'", ListView.class);
    Resources res = source.getContext().getResources();
    target.strTitle = res.getString(R.string.title_choise_department);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiseDepartmentActivity target = this.target;
    // Nulling target first turns a second unbind into an exception instead of a repeated clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.layout = null;
    target.mainlist = null;
    target.morelist = null;
  }
}
