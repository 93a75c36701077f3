/*
 * Connects HealthHistoryBirthActivity to its inflated layout. The constructor looks up each view
 * by id, stores it in the matching field of the activity, and sends clicks on the commit button to
 * onViewClicked. unbind reverses this once, clearing the fields and the click listener so the
 * activity no longer holds views, and a second unbind call throws.
 */
package com.jaldevo.health.elder.activity;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthHistoryBirthActivity_ViewBinding implements Unbinder {
  /**
   * target is the only link back to the activity; unbind sets it to null and uses that null to
   * detect a repeated call.
   */
  private HealthHistoryBirthActivity target;

  /**
   * Kept so unbind can detach the click listener from the commit button, which has no field on the
   * activity.
   */
  private View commitView;

  /**
   * Must run on the UI thread after the layout exists, since every lookup is required.
   * findRequiredViewAsType fails with an exception naming the field when an id is missing or the
   * view has another type, before any of the activity's code uses it.
   */
  @UiThread
  public HealthHistoryBirthActivity_ViewBinding(final HealthHistoryBirthActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.etFirstAge = Utils.findRequiredViewAsType(source, R.id.et_first_age, "field 'etFirstAge'", EditText.class);
    target.etIsMenopause = Utils.findRequiredViewAsType(source, R.id.et_is_menopause, "field 'etIsMenopause'", EditText.class);
    target.etMerryAge = Utils.findRequiredViewAsType(source, R.id.et_merry_age, "field 'etMerryAge'", EditText.class);
    target.etFirstProcreationAge = Utils.findRequiredViewAsType(source, R.id.et_first_procreation_age, "field 'etFirstProcreationAge'", EditText.class);
    target.etProcreationNumber = Utils.findRequiredViewAsType(source, R.id.et_procreation_number, "field 'etProcreationNumber'", EditText.class);
    target.etAbortionNumber = Utils.findRequiredViewAsType(source, R.id.et_abortion_number, "field 'etAbortionNumber'", EditText.class);
    target.etLactationTime = Utils.findRequiredViewAsType(source, R.id.et_lactation_time, "field 'etLactationTime'", EditText.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll5, "field 'll5'", LinearLayout.class);
    target.llMenopause = Utils.findRequiredViewAsType(source, R.id.ll_menopause, "field 'llMenopause'", LinearLayout.class);
    target.llFirstProcreationAge = Utils.findRequiredViewAsType(source, R.id.ll_first_procreation_age, "field 'llFirstProcreationAge'", LinearLayout.class);
    target.llProcreationNumber = Utils.findRequiredViewAsType(source, R.id.ll_procreation_number, "field 'llProcreationNumber'", LinearLayout.class);
    target.llAbortionNumber = Utils.findRequiredViewAsType(source, R.id.ll_abortion_number, "field 'llAbortionNumber'", LinearLayout.class);
    target.llLactationTime = Utils.findRequiredViewAsType(source, R.id.ll_lactation_time, "field 'llLactationTime'", LinearLayout.class);
    target.swBtnMenopause = Utils.findRequiredViewAsType(source, R.id.switch_btn_menopause, "field 'swBtnMenopause'", SwitchButton.class);
    target.swBtnProcreation = Utils.findRequiredViewAsType(source, R.id.switch_btn_procreation, "field 'swBtnProcreation'", SwitchButton.class);
    target.swBtnLactation = Utils.findRequiredViewAsType(source, R.id.switch_btn_lactation, "field 'swBtnLactation'", SwitchButton.class);
    target.swBtnDiabetes = Utils.findRequiredViewAsType(source, R.id.switch_btn_diabetes, "field 'swBtnDiabetes'", SwitchButton.class);
    target.swBtnHypertension = Utils.findRequiredViewAsType(source, R.id.switch_btn_hypertension, "field 'swBtnHypertension'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rtv_commit, "method 'onViewClicked'");
    commitView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's frame has
    // passed, so a quick double tap does not run onViewClicked, and its request, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Reads and clears target first, so a second call finds null and throws instead of writing to a
   * released activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthHistoryBirthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here; a new bound view needs a line in both
    // places.
    target.tvTitle = null;
    target.toolbar = null;
    target.smartrefresh = null;
    target.etFirstAge = null;
    target.etIsMenopause = null;
    target.etMerryAge = null;
    target.etFirstProcreationAge = null;
    target.etProcreationNumber = null;
    target.etAbortionNumber = null;
    target.etLactationTime = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll5 = null;
    target.llMenopause = null;
    target.llFirstProcreationAge = null;
    target.llProcreationNumber = null;
    target.llAbortionNumber = null;
    target.llLactationTime = null;
    target.swBtnMenopause = null;
    target.swBtnProcreation = null;
    target.swBtnLactation = null;
    target.swBtnDiabetes = null;
    target.swBtnHypertension = null;

    // Removing the listener stops the button from reaching the activity through the click
    // callback.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
