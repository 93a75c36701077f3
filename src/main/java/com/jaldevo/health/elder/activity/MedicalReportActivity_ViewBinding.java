/*
 * Binds MedicalReportActivity's six view fields and its click handler from an inflated hierarchy,
 * and releases them on unbind. Each field is found by id and cast to its declared type, so binding
 * fails at once if a view is absent or of another type. The layout_upormore view gets a debounced
 * listener that calls target.onViewClicked, which is how the activity's fold toggle receives its
 * clicks. unbind clears the fields and the listener and throws if it is called twice.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MedicalReportActivity_ViewBinding implements Unbinder {
  private MedicalReportActivity target;

  /**
   * Held only so that unbind can take the click listener off again.
   */
  private View moreView;

  @UiThread
  public MedicalReportActivity_ViewBinding(MedicalReportActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", Toolbar.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field \'smartrefresh\'", SmartRefreshLayout.class);
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field \'layoutMore\'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field \'tvMore\'", TextView.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field \'ivUp\'", ImageView.class);
    View view;
    // The view is not stored in the activity; the activity only receives it as the argument to
    // onViewClicked, where its id selects the fold toggle.
    view = Utils.findRequiredView(source, R.id.layout_upormore, "method \'onViewClicked\'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalReportActivity target = this.target;
    // Nulling target below makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.smartrefresh = null;
    target.layoutMore = null;
    target.tvMore = null;
    target.ivUp = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
