/*
 * Connects AssessmentActivity's annotated fields to its layout. The constructor finds each of the
 * nine views in source by id and casts it to its field's type. If a view is missing it fails with
 * the quoted field name in the error. It then reads the title string from the resources of
 * source's context. unbind sets every view field to null so a finished activity stops holding its
 * views, but it leaves strTitle set.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.github.mikephil.charting.charts.RadarChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AssessmentActivity_ViewBinding implements Unbinder {
  private AssessmentActivity target;

  @UiThread
  public AssessmentActivity_ViewBinding(AssessmentActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.radar_chart, "field 'mChart'", RadarChart.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
    target.tvDietarySuggestion = Utils.findRequiredViewAsType(source, R.id.tv_dietary_suggestion, "field 'tvDietarySuggestion'", TextView.class);
    target.tvSportSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_sport_suggestion, "field 'tvSportSuggestion'", TextView.class);
    target.tvPsychologicalSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_psychological_suggestion, "field 'tvPsychologicalSuggestion'", TextView.class);

    // The title comes from the context the views belong to, so it follows that context's locale
    // and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTitle = res.getString(R.string.title_assessment);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentActivity target = this.target;
    // Bindings can be cleared only once; a second call throws because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.smartrefresh = null;
    target.mChart = null;
    target.tvResult = null;
    target.tvSuggestion = null;
    target.tvDietarySuggestion = null;
    target.tvSportSuggestion = null;
    target.tvPsychologicalSuggestion = null;
  }
}
