/*
 * Finds the six display views of AppointmentRulerActivity by id under a source view and assigns
 * them to the activity's fields. unbind() nulls those fields once and throws if it is called
 * again.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class AppointmentRulerActivity_ViewBinding implements Unbinder {
  /**
   * A null value here means unbind() already ran. It is checked and cleared before the fields are
   * released.
   */
  private AppointmentRulerActivity target;

  @UiThread
  public AppointmentRulerActivity_ViewBinding(AppointmentRulerActivity target) {
    // The decor view covers the whole window, so the layout has to be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentRulerActivity_ViewBinding(AppointmentRulerActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if its id is missing or the view is not of the given
    // type, so a layout change surfaces at bind time.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivHospitalHead = Utils.findRequiredViewAsType(source, R.id.iv_hospital_head, "field 'ivHospitalHead'", ImageView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.tvHospitalLevel = Utils.findRequiredViewAsType(source, R.id.tv_hospital_level, "field 'tvHospitalLevel'", TextView.class);
    target.tvAppointmentAddress = Utils.findRequiredViewAsType(source, R.id.tv_appointment_address, "field 'tvAppointmentAddress'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentRulerActivity target = this.target;
    // Rejects a second unbind() before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivHospitalHead = null;
    target.tvHospitalName = null;
    target.tvHospitalLevel = null;
    target.tvAppointmentAddress = null;
    target.tvRule = null;
  }
}
