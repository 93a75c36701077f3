/*
 * Binds the leaderboard screen's views and resources into the fields of a LeaderboardActivity. The
 * constructor looks up five views under the given root view and reads the title array and title
 * string from that view's resources. unbind clears only the view fields and drops the link to the
 * activity. The resource fields keep their values, and a second unbind call fails.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;

public class LeaderboardActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks bindings that have already
   * been cleared.
   */
  private LeaderboardActivity target;

  @UiThread
  public LeaderboardActivity_ViewBinding(LeaderboardActivity target, View source) {
    this.target = target;

    // A missing id raises an error that names the field in the quoted text, so a layout without
    // this view fails at binding time.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // The typed lookup also checks that the view has the given class before assigning it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);

    // Resources come from the root view's context, so the strings match that view's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.titles = res.getStringArray(R.array.leaderboard);
    target.strTitle = res.getString(R.string.title_leaderboard);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; titles and strTitle stay as bound.
    target.view = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
