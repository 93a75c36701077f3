/*
 * Connects UpdateMineInfoActivity to its layout. The constructor looks up each annotated field by
 * id in the source view, casts it to the declared type, and attaches click listeners for nine ids
 * that all call onViewClicked. Each clickable view is kept in its own field so that unbind can
 * detach its listener. unbind nulls the activity's view fields and those listeners, and it may run
 * only once for each binding.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.CustomKeyboardEditText;
import com.jaldevo.library.widget.RoundTextView;
import com.jaldevo.library.widget.SmoothCheckBox;
import com.jaldevo.library.widget.SwitchButton;

/**
 * Holds the activity until unbind; a null target marks the binding as already cleared.
 */
public class UpdateMineInfoActivity_ViewBinding implements Unbinder {
  private UpdateMineInfoActivity target;

  /**
   * Kept only so unbind can remove the listener. layout_man, layout_woman and the three disease
   * rows have no matching activity field.
   */
  private View viewLayoutArea;

  private View viewIvClear;

  private View viewBtnSend;

  private View viewBtnSubmit;

  private View viewLayoutMan;

  private View viewLayoutWoman;

  private View viewLayoutDiseases1;

  private View viewLayoutDiseases2;

  private View viewLayoutDiseases3;

  /**
   * Runs on the main thread, since it reads and changes views; all lookups happen once, here.
   */
  @UiThread
  public UpdateMineInfoActivity_ViewBinding(final UpdateMineInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A view that is both a field and a click target is found once, cast into the field, saved for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.layout_area, "field 'layoutArea' and method 'onViewClicked'");
    target.layoutArea = Utils.castView(view, R.id.layout_area, "field 'layoutArea'", LinearLayout.class);
    viewLayoutArea = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views only displayed or read are bound without listeners.
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", CustomKeyboardEditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutGender = Utils.findRequiredViewAsType(source, R.id.layout_gender, "field 'layoutGender'", LinearLayout.class);
    target.checkBoxMan = Utils.findRequiredViewAsType(source, R.id.checkbox_man, "field 'checkBoxMan'", SmoothCheckBox.class);
    target.checkBoxWomen = Utils.findRequiredViewAsType(source, R.id.checkbox_women, "field 'checkBoxWomen'", SmoothCheckBox.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", RoundTextView.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutMobile = Utils.findRequiredViewAsType(source, R.id.layout_mobile, "field 'layoutMobile'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", RoundTextView.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutDiseases = Utils.findRequiredViewAsType(source, R.id.layout_diseases, "field 'layoutDiseases'", LinearLayout.class);
    target.layoutHasDiseases = Utils.findRequiredViewAsType(source, R.id.layout_has_diseases, "field 'layoutHasDiseases'", LinearLayout.class);
    // The disease switch and boxes are bound as fields; the activity attaches their listeners
    // itself.
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
    target.checkDiseases1 = Utils.findRequiredViewAsType(source, R.id.checkbox_diseases_1, "field 'checkDiseases1'", SmoothCheckBox.class);
    target.checkDiseases2 = Utils.findRequiredViewAsType(source, R.id.checkbox_diseases_2, "field 'checkDiseases2'", SmoothCheckBox.class);
    target.checkDiseases3 = Utils.findRequiredViewAsType(source, R.id.checkbox_diseases_3, "field 'checkDiseases3'", SmoothCheckBox.class);
    // These rows have no field, so only the listener is attached and the description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.layout_man, "method 'onViewClicked'");
    viewLayoutMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_woman, "method 'onViewClicked'");
    viewLayoutWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_diseases_1, "method 'onViewClicked'");
    viewLayoutDiseases1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_diseases_2, "method 'onViewClicked'");
    viewLayoutDiseases2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_diseases_3, "method 'onViewClicked'");
    viewLayoutDiseases3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    UpdateMineInfoActivity target = this.target;
    // A second call finds the target already null and throws, so unbind must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbind.
    target.layout = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.layoutArea = null;
    target.tvArea = null;
    target.etAddress = null;
    target.layoutAll = null;
    target.etName = null;
    target.etIdcard = null;
    target.etMobile = null;
    target.ivClear = null;
    target.layoutGender = null;
    target.checkBoxMan = null;
    target.checkBoxWomen = null;
    target.etAuthCode = null;
    target.btnSend = null;
    target.layoutMobile = null;
    target.btnSubmit = null;
    target.layoutDiseases = null;
    target.layoutHasDiseases = null;
    target.switchButton = null;
    target.checkDiseases1 = null;
    target.checkDiseases2 = null;
    target.checkDiseases3 = null;

    // Removing the listeners stops the views from reaching the activity through their click
    // callbacks.
    viewLayoutArea.setOnClickListener(null);
    viewLayoutArea = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewLayoutMan.setOnClickListener(null);
    viewLayoutMan = null;
    viewLayoutWoman.setOnClickListener(null);
    viewLayoutWoman = null;
    viewLayoutDiseases1.setOnClickListener(null);
    viewLayoutDiseases1 = null;
    viewLayoutDiseases2.setOnClickListener(null);
    viewLayoutDiseases2 = null;
    viewLayoutDiseases3.setOnClickListener(null);
    viewLayoutDiseases3 = null;
  }
}
