/*
 * Binds the medical-record screen's six views to the activity's fields and sends clicks on the
 * date text and the submit button to the activity's onClick, which tells them apart by view id.
 * unbind clears those fields, detaches both listeners and throws if it is called a second time.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldevo.health.elder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CreateMedicalArchivalActivity_ViewBinding implements Unbinder {
  private CreateMedicalArchivalActivity target;

  /**
   * Both clickable views are held here so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View viewTime;

  private View viewSubmit;

  @UiThread
  public CreateMedicalArchivalActivity_ViewBinding(final CreateMedicalArchivalActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // tv_time is both the tvDate field and a click source, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tv_time, "field 'tvDate'", TextView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etTitle'", EditText.class);
    // rtv_submit has no field on the activity, so viewSubmit is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.rtv_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target before clearing fields makes a second unbind throw instead of writing
    // into a released activity.
    CreateMedicalArchivalActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.smartrefresh = null;
    target.recyclerView = null;
    target.tvDate = null;
    target.etTitle = null;

    viewTime.setOnClickListener(null);
    viewTime = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
