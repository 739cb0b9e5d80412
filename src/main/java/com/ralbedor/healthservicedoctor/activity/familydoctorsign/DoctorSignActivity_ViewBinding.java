/*
 * Connects DoctorSignActivity's title, tab and pager fields to views found by id under a root
 * view, and clears them again in unbind. One binding object serves one bind and one unbind, and
 * calling unbind a second time throws.
 */
package com.ralbedor.healthservicedoctor.activity.familydoctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class DoctorSignActivity_ViewBinding implements Unbinder {
  private DoctorSignActivity target;

  @UiThread
  public DoctorSignActivity_ViewBinding(DoctorSignActivity target) {
    // With no root given, the window's decor view is used, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorSignActivity_ViewBinding(DoctorSignActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class fails here
    // instead of leaving a null field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tablayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorSignActivity target = this.target;
    // The target is cleared on the first unbind, so a repeat call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tablayout = null;
    target.pager = null;
  }
}
