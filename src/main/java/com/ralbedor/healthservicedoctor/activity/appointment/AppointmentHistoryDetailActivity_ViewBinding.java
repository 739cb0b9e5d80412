/*
 * Finds each view that AppointmentHistoryDetailActivity declares inside a root view and stores it
 * in the matching field. Clicks on the cancel and navigation buttons are routed to the activity's
 * onClick. unbind clears every field, removes both click listeners and drops the target, after
 * which a second call throws.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class AppointmentHistoryDetailActivity_ViewBinding implements Unbinder {
  private AppointmentHistoryDetailActivity target;

  /**
   * Kept so that unbind can remove the cancel button's click listener.
   */
  private View view2131296397;

  /**
   * Kept so that unbind can remove the navigation button's click listener.
   */
  private View view2131296417;

  @UiThread
  public AppointmentHistoryDetailActivity_ViewBinding(AppointmentHistoryDetailActivity target) {
    // Uses the window's decor view as the root so the lookups reach the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentHistoryDetailActivity_ViewBinding(final AppointmentHistoryDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view has another type, and names
    // the field in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tv_registerType = Utils.findRequiredViewAsType(source, R.id.tv_registerType, "field 'tv_registerType'", TextView.class);
    target.tvExpert = Utils.findRequiredViewAsType(source, R.id.tv_expert, "field 'tvExpert'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tv_patient = Utils.findRequiredViewAsType(source, R.id.tv_patient, "field 'tv_patient'", TextView.class);
    target.tv_treatNO = Utils.findRequiredViewAsType(source, R.id.tv_treatNO, "field 'tv_treatNO'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvSubmitDate = Utils.findRequiredViewAsType(source, R.id.tv_submitDate, "field 'tvSubmitDate'", TextView.class);
    // Buttons that also get a click handler are found first as plain Views and then cast. This
    // keeps the same View reference for attaching the listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel_appointment, "field 'btn_cancel_appointment' and method 'onClick'");
    target.btn_cancel_appointment = Utils.castView(view, R.id.btn_cancel_appointment, "field 'btn_cancel_appointment'", Button.class);
    view2131296397 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another. It then passes
    // the view to the activity's onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigation, "field 'btnNavigation' and method 'onClick'");
    target.btnNavigation = Utils.castView(view, R.id.btn_navigation, "field 'btnNavigation'", Button.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentHistoryDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with IllegalStateException instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.tv_registerType = null;
    target.tvExpert = null;
    target.tvHospital = null;
    target.tvDepartment = null;
    target.tvDate = null;
    target.tv_patient = null;
    target.tv_treatNO = null;
    target.tvTime = null;
    target.tvState = null;
    target.tvSubmitDate = null;
    target.btn_cancel_appointment = null;
    target.btnNavigation = null;
    target.tvOrderNo = null;

    // Removing the listeners stops the buttons from holding the anonymous listeners, which keep a
    // reference to the activity.
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
