/*
 * Looks up SubmitInquiryActivity's six view fields by ID in the source view, with a type check on
 * each, and loads the title and submit strings from the resources of the source view's context.
 * unbind clears only the six view fields and leaves the two strings in place. A second unbind
 * throws because the stored target has already been nulled. Lookups fail if any view is missing or
 * has the wrong type.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubmitInquiryActivity_ViewBinding implements Unbinder {
  private SubmitInquiryActivity target;

  @UiThread
  public SubmitInquiryActivity_ViewBinding(SubmitInquiryActivity target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'layout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current_number, "field 'tvCurrent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);

    // The strings come from the source view's context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTitle = res.getString(R.string.title_submit_inquiry);
    target.strSubmit = res.getString(R.string.submit);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitInquiryActivity target = this.target;
    // target is cleared just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.etDescription = null;
    target.tvCurrent = null;
    target.recyclerView = null;
  }
}
