/*
 * Connects CreateAddressActivity's annotated fields, two title strings and click handler to its
 * inflated layout, and undoes this in unbind. The constructor looks up each required view by id
 * and casts it to the field's type. It routes clicks on the area row and save button to
 * onViewClicked and reads the titles from resources. unbind clears the fields and listeners so the
 * views stop referencing the activity.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.SwitchButton;

public class CreateAddressActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a null value marks the bindings as already cleared.
   */
  private CreateAddressActivity target;

  /**
   * Kept so unbind can remove this row's click listener.
   */
  private View llAreaView;

  private View rtvSaveView;

  @UiThread
  public CreateAddressActivity_ViewBinding(final CreateAddressActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view has another
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.etAddressName = Utils.findRequiredViewAsType(source, R.id.et_address_name, "field 'etAddressName'", EditText.class);
    target.etAddressMobile = Utils.findRequiredViewAsType(source, R.id.et_address_mobile, "field 'etAddressMobile'", EditText.class);
    target.tvAddressArea = Utils.findRequiredViewAsType(source, R.id.tv_address_area, "field 'tvAddressArea'", TextView.class);
    target.etAddressInfo = Utils.findRequiredViewAsType(source, R.id.et_address_info, "field 'etAddressInfo'", EditText.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'onViewClicked'");
    llAreaView = view;
    // Filters out a click that follows another one immediately, then forwards the view to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_save, "method 'onViewClicked'");
    rtvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Titles are resolved once here; afterward the fields are plain Strings.
    target.title_create = res.getString(R.string.title_create_address);
    target.title_update = res.getString(R.string.title_update_address);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAddressActivity target = this.target;
    // A second unbind call fails here instead of dereferencing null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.layout = null;
    target.etAddressName = null;
    target.etAddressMobile = null;
    target.tvAddressArea = null;
    target.etAddressInfo = null;
    target.switchButton = null;

    // Removing the listeners drops the views' references to the activity.
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    rtvSaveView.setOnClickListener(null);
    rtvSaveView = null;
  }
}
