/*
 * Binds the medicine-creation screen's views to the activity's fields by resource id and sends
 * clicks from seven views to the activity's single onViewClicked handler. It also loads two string
 * arrays and a title string from resources into the activity. The constructor does all of this in
 * one pass. unbind reverses it: it clears the activity's view fields, detaches each click listener
 * and drops the views it holds. A binding can be unbound only once, since a second call finds the
 * target already null and throws.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldevo.health.elder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CreateHealthCheatActivity_ViewBinding implements Unbinder {
  private CreateHealthCheatActivity target;

  /**
   * These View fields keep the clickable views so unbind can still detach their listeners; several
   * of them, such as the search and date layouts, have no matching field on the activity at all.
   */
  private View viewLayoutUnit;

  private View viewLayoutStartDate;

  private View viewLayoutStopDate;

  private View viewDrugsImage;

  private View viewSubmit;

  private View viewSearch;

  private View viewSelectTime;

  @UiThread
  public CreateHealthCheatActivity_ViewBinding(final CreateHealthCheatActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted text only names the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    // iv_drugs_image is both a field and a click source, so it is found once with findRequiredView
    // and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_drugs_image, "field 'ivDrugsImage' and method 'onViewClicked'");
    target.ivDrugsImage = Utils.castView(view, R.id.iv_drugs_image, "field 'ivDrugsImage'", ImageView.class);
    viewDrugsImage = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks; because every listener
    // here calls the same onViewClicked, that method must tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvStopDate = Utils.findRequiredViewAsType(source, R.id.tv_stop_date, "field 'tvStopDate'", TextView.class);
    target.etDoctor = Utils.findRequiredViewAsType(source, R.id.et_doctor, "field 'etDoctor'", EditText.class);
    target.etFactory = Utils.findRequiredViewAsType(source, R.id.et_factory, "field 'etFactory'", EditText.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    // tv_search binds only a click handler and no field, so viewSearch is the only reference kept
    // to it.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_start_date, "method 'onViewClicked'");
    viewLayoutStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stop_date, "method 'onViewClicked'");
    viewLayoutStopDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_unit, "method 'onViewClicked'");
    viewLayoutUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_select_time, "method 'onViewClicked'");
    viewSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Resources come from the source view's context and are read at bind time, so unitArray,
    // wayArray and title are already set before any click can reach onViewClicked.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.unitArray = res.getStringArray(R.array.drugs_unit);
    target.wayArray = res.getStringArray(R.array.drugs_way);
    target.title = res.getString(R.string.title_create_medicine);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a repeated unbind fails fast
    // with IllegalStateException instead of touching cleared fields.
    CreateHealthCheatActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.smartrefresh = null;
    target.ivDrugsImage = null;
    target.etName = null;
    target.recyclerView = null;
    target.tvUnit = null;
    target.tvStartDate = null;
    target.tvStopDate = null;
    target.etDoctor = null;
    target.etFactory = null;
    target.etRemarks = null;

    // Setting each listener to null stops the views from keeping the anonymous listeners, and
    // through them the activity, alive after unbinding.
    viewDrugsImage.setOnClickListener(null);
    viewDrugsImage = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewLayoutStartDate.setOnClickListener(null);
    viewLayoutStartDate = null;
    viewLayoutStopDate.setOnClickListener(null);
    viewLayoutStopDate = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewLayoutUnit.setOnClickListener(null);
    viewLayoutUnit = null;
    viewSelectTime.setOnClickListener(null);
    viewSelectTime = null;
  }
}
