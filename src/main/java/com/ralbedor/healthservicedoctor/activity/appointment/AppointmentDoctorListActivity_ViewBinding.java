/*
 * Looks up the toolbar title, tab strip and view pager of AppointmentDoctorListActivity inside a
 * root view, stores them in the activity's fields, and clears those fields again on unbind.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class AppointmentDoctorListActivity_ViewBinding implements Unbinder {
  private AppointmentDoctorListActivity target;

  @UiThread
  public AppointmentDoctorListActivity_ViewBinding(AppointmentDoctorListActivity target) {
    // Binding against the window's decor view lets the lookups reach any view in the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentDoctorListActivity_ViewBinding(AppointmentDoctorListActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the error message
    // names the field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentDoctorListActivity target = this.target;
    // The target is cleared on the first call, so a second unbind fails fast instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
