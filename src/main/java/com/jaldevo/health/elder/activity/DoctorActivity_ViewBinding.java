/*
 * Finds DoctorActivity's views in a source view tree and stores them in the activity's fields. It
 * also attaches a debouncing click listener to six views, each calling the activity's
 * onViewClicked, and loads two string arrays and a title string from resources. The constructor
 * runs on the UI thread and must finish before the activity reads any of those fields. unbind
 * undoes the work by nulling the view fields and detaching the six listeners, and it works only
 * once.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.view.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoctorActivity_ViewBinding implements Unbinder {
  private DoctorActivity target;

  /**
   * The six clickable views are kept privately, not exposed to the activity, so that unbind can
   * later remove their listeners.
   */
  private View viewLayoutDepartment;

  private View viewLayoutArea;

  private View viewLayoutSorting;

  private View viewLayoutFilter;

  private View viewTvCancel;

  private View viewTvSure;

  @UiThread
  public DoctorActivity_ViewBinding(final DoctorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.arrow1 = Utils.findRequiredViewAsType(source, R.id.arrow_1, "field 'arrow1'", ImageView.class);
    target.layoutListView = Utils.findRequiredViewAsType(source, R.id.ll_listview, "field 'layoutListView'", LinearLayout.class);
    target.mainlist = Utils.findRequiredViewAsType(source, R.id.mainlist, "field 'mainlist'", ListView.class);
    target.morelist = Utils.findRequiredViewAsType(source, R.id.morelist, "field 'morelist'", ListView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.arrow2 = Utils.findRequiredViewAsType(source, R.id.arrow_2, "field 'arrow2'", ImageView.class);
    target.tvSorting = Utils.findRequiredViewAsType(source, R.id.tv_sorting, "field 'tvSorting'", TextView.class);
    target.arrow3 = Utils.findRequiredViewAsType(source, R.id.arrow_3, "field 'arrow3'", ImageView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.arrow4 = Utils.findRequiredViewAsType(source, R.id.arrow_4, "field 'arrow4'", ImageView.class);
    target.layoutFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'layoutFilter'", LinearLayout.class);
    target.tvTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_type_value, "field 'tvTypeValue'", TextView.class);
    target.tvLevelValue = Utils.findRequiredViewAsType(source, R.id.tv_level_value, "field 'tvLevelValue'", TextView.class);
    // The single view variable is reused for every clickable view, so each reference is copied
    // into its own field before the variable is reassigned.
    view = Utils.findRequiredView(source, R.id.layout_department, "method 'onViewClicked'");
    viewLayoutDepartment = view;
    // DebouncingOnClickListener drops a click that follows another handled click too closely, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call the same method; the activity must tell them apart by
        // clickedView's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_area, "method 'onViewClicked'");
    viewLayoutArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sorting, "method 'onViewClicked'");
    viewLayoutSorting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_filter, "method 'onViewClicked'");
    viewLayoutFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    // Resources come from the source view's context, so the arrays and title reflect that
    // context's current configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // sortArray and sortValueArray are loaded from two separate arrays; nothing here checks that
    // their lengths match.
    target.sortArray = res.getStringArray(R.array.sort_type);
    target.sortValueArray = res.getStringArray(R.array.sort_type_value);
    target.strTitle = res.getString(R.string.title_doctor);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a second unbind finds null
    // and throws instead of clearing twice.
    DoctorActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only view fields are nulled; sortArray, sortValueArray and strTitle keep their values after
    // unbind.
    target.tvTitle = null;
    target.toolbar = null;
    target.searchView = null;
    target.layout = null;
    target.recyclerview = null;
    target.smartRefreshLayout = null;
    target.tvDepartment = null;
    target.arrow1 = null;
    target.layoutListView = null;
    target.mainlist = null;
    target.morelist = null;
    target.tvArea = null;
    target.arrow2 = null;
    target.tvSorting = null;
    target.arrow3 = null;
    target.tvFilter = null;
    target.arrow4 = null;
    target.layoutFilter = null;
    target.tvTypeValue = null;
    target.tvLevelValue = null;

    // Each listener is removed before its reference is dropped, so the views can no longer call
    // back into the activity.
    viewLayoutDepartment.setOnClickListener(null);
    viewLayoutDepartment = null;
    viewLayoutArea.setOnClickListener(null);
    viewLayoutArea = null;
    viewLayoutSorting.setOnClickListener(null);
    viewLayoutSorting = null;
    viewLayoutFilter.setOnClickListener(null);
    viewLayoutFilter = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
