/*
 * Binds the hospital list screen's views to fields of the activity by looking up each id under a
 * root view, and clears those fields again on unbind. The one-argument constructor uses the
 * window's decor view as that root. unbind may run only once per binding.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;

public class AppointmentHospitalListActivity_ViewBinding implements Unbinder {
  private AppointmentHospitalListActivity target;

  @UiThread
  public AppointmentHospitalListActivity_ViewBinding(AppointmentHospitalListActivity target) {
    // The decor view only contains these ids after the activity's content view is set, so this
    // constructor must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentHospitalListActivity_ViewBinding(AppointmentHospitalListActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", SearchEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_hospital, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerview_hospital_search, "field 'mRecyclerViewSearch'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentHospitalListActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be released even if the binding object outlives the
    // activity.
    target.toolbarTitle = null;
    target.et_searchText = null;
    target.mRecyclerView = null;
    target.mRecyclerViewSearch = null;
    target.tvCancel = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
  }
}
