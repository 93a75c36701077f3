/*
 * Binds AddInfoActivity's layout, rulers and gender views by id, and sends clicks on next, skip
 * and both gender rows to its onViewClicked. The constructor must run before those fields are
 * used. unbind clears them, detaches the four listeners and throws if called a second time.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.RulerView;

public class AddInfoActivity_ViewBinding implements Unbinder {

	/**
	 * Non-null while bound; unbind checks and clears it first.
	 */
	private AddInfoActivity target;

	/**
	 * The four clickable views are kept only so unbind can detach their listeners; the activity
	 * has no fields for them.
	 */
	private View btnNextView;
	private View tvSkipView;
	private View layoutManView;
	private View layoutWomenView;

	@UiThread
	public AddInfoActivity_ViewBinding(AddInfoActivity target, View source) {
		this.target = target;

		target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
		target.rvHeight = Utils.findRequiredViewAsType(source, R.id.ruler_height, "field 'rvHeight'", RulerView.class);
		target.rvWeight = Utils.findRequiredViewAsType(source, R.id.ruler_weight, "field 'rvWeight'", RulerView.class);
		target.genderMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'genderMan'", ImageView.class);
		target.genderWomen = Utils.findRequiredViewAsType(source, R.id.iv_women, "field 'genderWomen'", ImageView.class);
		target.tvGenderMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvGenderMan'", TextView.class);
		target.tvGenderWomen = Utils.findRequiredViewAsType(source, R.id.tv_women, "field 'tvGenderWomen'", TextView.class);
		// Clickable rows are looked up without a type cast, since only their listener is needed.
		// Each debouncing listener funnels into the one onViewClicked, which switches on the view
		// id.
		View view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
		btnNextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
		tvSkipView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.layout_women, "method 'onViewClicked'");
		layoutWomenView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.layout_man, "method 'onViewClicked'");
		layoutManView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AddInfoActivity target = this.target;
		// A second unbind throws here instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layout = null;
		target.rvHeight = null;
		target.rvWeight = null;
		target.genderMan = null;
		target.genderWomen = null;
		target.tvGenderMan = null;
		target.tvGenderWomen = null;

		// Detaching the listeners and dropping the views releases the last references from these
		// views back to the activity.
		btnNextView.setOnClickListener(null);
		btnNextView = null;
		tvSkipView.setOnClickListener(null);
		tvSkipView = null;
		layoutManView.setOnClickListener(null);
		layoutManView = null;
		layoutWomenView.setOnClickListener(null);
		layoutWomenView = null;
	}
}
