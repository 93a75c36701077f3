/*
 * Binds the views of a family screen layout onto a FamilyFragment and wires four clickable views
 * to its single onViewClicked handler, using ButterKnife's helper utilities. The constructor looks
 * up every view by id in the supplied root, assigns each to the fragment's fields and keeps a
 * private reference to each clickable view. unbind later reverses all of this. The constructor
 * must run on the UI thread before the fragment touches its fields, and unbind may be called only
 * once.
 */
package com.jaldevo.health.elder.fragment;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.view.ArcHeaderView;
import com.jaldevo.library.widget.RoundRelativeLayout;

public class FamilyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets this to null, which also marks the bindings as
   * cleared.
   */
  private FamilyFragment target;

  /**
   * Clickable views are kept here as well as on the fragment, so unbind can detach their listeners
   * after it has nulled the fragment fields. The add icon has no fragment field, so its field here
   * is its only reference.
   */
  private View viewRllAddFamily;
  private View viewLlMemoire;
  private View viewLlDiease;
  private View viewIvAdd;

  @UiThread
  public FamilyFragment_ViewBinding(final FamilyFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so a layout change fails at binding time rather than leaving a null field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", FrameLayout.class);
    target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.bgabanner, "field 'bgaBanner'", BGABanner.class);
    target.arcView = Utils.findRequiredViewAsType(source, R.id.arc_view, "field 'arcView'", ArcHeaderView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rll_add_family, "field 'rllAddFamily' and method 'onViewClicked'");
    target.rllAddFamily = Utils.castView(view, R.id.rll_add_family, "field 'rllAddFamily'", RoundRelativeLayout.class);
    viewRllAddFamily = view;
    // The debouncing listener drops clicks that arrive too close together, then forwards the
    // tapped view to onViewClicked, which tells the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGuideContent = Utils.findRequiredViewAsType(source, R.id.ll_guide_content, "field 'llGuideContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_memoire, "field 'llMemoire' and method 'onViewClicked'");
    target.llMemoire = Utils.castView(view, R.id.ll_memoire, "field 'llMemoire'", LinearLayout.class);
    viewLlMemoire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_diease, "field 'llDiease' and method 'onViewClicked'");
    target.llDiease = Utils.castView(view, R.id.ll_diease, "field 'llDiease'", LinearLayout.class);
    viewLlDiease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFamilyContent = Utils.findRequiredViewAsType(source, R.id.ll_family_content, "field 'llFamilyContent'", LinearLayout.class);
    // Only a click handler is bound here; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title string is read from the root view's context resources, so it follows that
    // context's current configuration.
    Resources res = source.getContext().getResources();
    target.title = res.getString(R.string.title_family);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyFragment target = this.target;
    // A second call throws instead of passing silently, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.llContent = null;
    target.bgaBanner = null;
    target.arcView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.rllAddFamily = null;
    target.llGuideContent = null;
    target.llMemoire = null;
    target.llDiease = null;
    target.llFamilyContent = null;

    // Listeners are removed so these views stop holding the anonymous listeners, which capture the
    // fragment.
    viewRllAddFamily.setOnClickListener(null);
    viewRllAddFamily = null;
    viewLlMemoire.setOnClickListener(null);
    viewLlMemoire = null;
    viewLlDiease.setOnClickListener(null);
    viewLlDiease = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
  }
}
