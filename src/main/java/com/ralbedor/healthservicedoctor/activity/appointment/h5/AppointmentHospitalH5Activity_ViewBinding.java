/*
 * Puts ten views of the hospital list screen into AppointmentHospitalH5Activity's fields by id,
 * and clears them in unbind. Each lookup throws, naming the field, if the id is missing or the
 * view has the wrong type. No listeners are attached, so unbind only nulls the fields.
 */
package com.ralbedor.healthservicedoctor.activity.appointment.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;

public class AppointmentHospitalH5Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to reject a second call.
   */
  private AppointmentHospitalH5Activity target;

  @UiThread
  public AppointmentHospitalH5Activity_ViewBinding(AppointmentHospitalH5Activity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentHospitalH5Activity_ViewBinding(AppointmentHospitalH5Activity target,
      View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Taken as a plain View with no type cast, since only its presence is required.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'etSearchText'", SearchEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.recyclerviewHospital = Utils.findRequiredViewAsType(source, R.id.recyclerview_hospital, "field 'recyclerviewHospital'", RecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentHospitalH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind throws above instead of nulling them twice.
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.toolbar = null;
    target.viewDivider = null;
    target.etSearchText = null;
    target.tvCancel = null;
    target.recyclerviewHospital = null;
    target.ivEmpty = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
  }
}
