/*
 * Extends the base web-view binding. The parent first binds the shared views, and then this class
 * binds the description text and root layout. It also sends taps on the evaluation button to
 * onViewClicked. unbind clears this class's fields and listener before handing off to the parent.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.RoundTextView;

public class DiseaseSynopsisActivity_ViewBinding extends BaseWebViewActivity_ViewBinding {
  private DiseaseSynopsisActivity target;

  private View evaluationView;

  @UiThread
  public DiseaseSynopsisActivity_ViewBinding(final DiseaseSynopsisActivity target, View source) {
    // The parent constructor runs first, so the base activity's view fields are set before this
    // class binds its own.
    super(target, source);

    this.target = target;

    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", RoundTextView.class);
    target.layout_root = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layout_root'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.rtv_evaluation, "method 'onViewClicked'");
    evaluationView = view;
    // DebouncingOnClickListener ignores taps that arrive while one is still being handled, so a
    // double tap opens the evaluation screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiseaseSynopsisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
    target.layout_root = null;

    // The listener is removed because it holds the activity through target; keeping it would keep
    // the activity reachable from the view.
    evaluationView.setOnClickListener(null);
    evaluationView = null;

    // The parent's unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
