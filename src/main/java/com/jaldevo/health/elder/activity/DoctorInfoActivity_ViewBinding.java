/*
 * Finds DoctorInfoActivity's views in a source view tree, stores them in the activity's fields and
 * reads three strings from resources. Six views get a debouncing click listener that calls
 * onViewClicked. Three of them, the image, call and video consult rows, are also stored as typed
 * fields, so each is looked up once and then cast. unbind, allowed once, nulls the view fields and
 * removes every listener; the string fields keep their values.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.ExpandTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoctorInfoActivity_ViewBinding implements Unbinder {
  private DoctorInfoActivity target;

  /**
   * These private references exist only so that unbind can detach the listeners.
   */
  private View viewLayoutImageConsult;

  private View viewLayoutCallConsult;

  private View viewLayoutVideoConsult;

  private View viewTvServiceNotice;

  private View viewLayoutComment;

  private View viewLayoutInquiry;

  @UiThread
  public DoctorInfoActivity_ViewBinding(final DoctorInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The SmartRefreshLayout is stored in the field named layout, which the activity returns as
    // its state view target.
    target.layout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'layout'", SmartRefreshLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundedImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvDoctorDepartment = Utils.findRequiredViewAsType(source, R.id.tv_doctor_department, "field 'tvDoctorDepartment'", TextView.class);
    target.tvDoctorLevel = Utils.findRequiredViewAsType(source, R.id.tv_doctor_level, "field 'tvDoctorLevel'", TextView.class);
    target.tvDoctorHospital = Utils.findRequiredViewAsType(source, R.id.tv_doctor_hospital, "field 'tvDoctorHospital'", TextView.class);
    target.tvDoctorScore = Utils.findRequiredViewAsType(source, R.id.tv_doctor_score, "field 'tvDoctorScore'", TextView.class);
    target.tvDoctorWorkYear = Utils.findRequiredViewAsType(source, R.id.tv_doctor_work_year, "field 'tvDoctorWorkYear'", TextView.class);
    target.etvDoctorExcel = Utils.findRequiredViewAsType(source, R.id.etv_doctor_excel, "field 'etvDoctorExcel'", ExpandTextView.class);
    target.tvImageServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_image_service_price, "field 'tvImageServicePrice'", TextView.class);
    // One lookup serves both the field and the listener. castView throws if the view is not a
    // LinearLayout, and the message names both uses.
    view = Utils.findRequiredView(source, R.id.layout_image_consult, "field 'layoutImageConsult' and method 'onViewClicked'");
    target.layoutImageConsult = Utils.castView(view, R.id.layout_image_consult, "field 'layoutImageConsult'", LinearLayout.class);
    viewLayoutImageConsult = view;
    // A burst of taps is debounced, so at most one onViewClicked call results.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCallServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_call_service_price, "field 'tvCallServicePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_call_consult, "field 'layoutCallConsult' and method 'onViewClicked'");
    target.layoutCallConsult = Utils.castView(view, R.id.layout_call_consult, "field 'layoutCallConsult'", LinearLayout.class);
    viewLayoutCallConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvVideoServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_video_service_price, "field 'tvVideoServicePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_video_consult, "field 'layoutVideoConsult' and method 'onViewClicked'");
    target.layoutVideoConsult = Utils.castView(view, R.id.layout_video_consult, "field 'layoutVideoConsult'", LinearLayout.class);
    viewLayoutVideoConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.recyclerview_comment, "field 'rvComment'", RecyclerView.class);
    target.rvInquiry = Utils.findRequiredViewAsType(source, R.id.recyclerview_inquiry, "field 'rvInquiry'", RecyclerView.class);
    // The notice text and the comment and inquiry rows get listeners but no field, so the activity
    // holds no reference to them.
    view = Utils.findRequiredView(source, R.id.tv_service_notice, "method 'onViewClicked'");
    viewTvServiceNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment, "method 'onViewClicked'");
    viewLayoutComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_inquiry, "method 'onViewClicked'");
    viewLayoutInquiry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    // The strings are read through the source view's context, so they match its current
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTitle = res.getString(R.string.title_doctor_info);
    target.strKnow = res.getString(R.string.know);
    target.strServiceNotice = res.getString(R.string.service_notice);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields makes a second call fail fast with the exception.
    DoctorInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, any access to these view fields in the activity sees null.
    target.tvTitle = null;
    target.toolbar = null;
    target.layout = null;
    target.ivHeader = null;
    target.tvDoctorName = null;
    target.ivGender = null;
    target.tvDoctorDepartment = null;
    target.tvDoctorLevel = null;
    target.tvDoctorHospital = null;
    target.tvDoctorScore = null;
    target.tvDoctorWorkYear = null;
    target.etvDoctorExcel = null;
    target.tvImageServicePrice = null;
    target.layoutImageConsult = null;
    target.tvCallServicePrice = null;
    target.layoutCallConsult = null;
    target.tvVideoServicePrice = null;
    target.layoutVideoConsult = null;
    target.rvComment = null;
    target.rvInquiry = null;

    // Listeners are cleared before the references are dropped, so the views stop calling into the
    // activity.
    viewLayoutImageConsult.setOnClickListener(null);
    viewLayoutImageConsult = null;
    viewLayoutCallConsult.setOnClickListener(null);
    viewLayoutCallConsult = null;
    viewLayoutVideoConsult.setOnClickListener(null);
    viewLayoutVideoConsult = null;
    viewTvServiceNotice.setOnClickListener(null);
    viewTvServiceNotice = null;
    viewLayoutComment.setOnClickListener(null);
    viewLayoutComment = null;
    viewLayoutInquiry.setOnClickListener(null);
    viewLayoutInquiry = null;
  }
}
