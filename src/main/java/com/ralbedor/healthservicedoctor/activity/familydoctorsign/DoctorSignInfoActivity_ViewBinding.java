/*
 * Connects DoctorSignInfoActivity's toolbar, four header text views and RecyclerView to views
 * found by id under a root view, and clears them in unbind. One binding object serves one bind and
 * one unbind, and calling unbind a second time throws.
 */
package com.ralbedor.healthservicedoctor.activity.familydoctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class DoctorSignInfoActivity_ViewBinding implements Unbinder {
  private DoctorSignInfoActivity target;

  @UiThread
  public DoctorSignInfoActivity_ViewBinding(DoctorSignInfoActivity target) {
    // With no root given, the window's decor view is searched, so every id must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorSignInfoActivity_ViewBinding(DoctorSignInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required and checked against the field's class, so a missing id or a view of
    // the wrong type fails here instead of leaving a null field for onCreate.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSignType = Utils.findRequiredViewAsType(source, R.id.tv_sign_type, "field 'tvSignType'", TextView.class);
    target.tvSignChannel = Utils.findRequiredViewAsType(source, R.id.tv_sign_channel, "field 'tvSignChannel'", TextView.class);
    target.tvPaymentStatus = Utils.findRequiredViewAsType(source, R.id.tv_payment_status, "field 'tvPaymentStatus'", TextView.class);
    target.tvSignNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_num, "field 'tvSignNum'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorSignInfoActivity target = this.target;
    // target is set to null by the first unbind, so a second call is caught here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null means the activity no longer holds these views after unbind, and
    // any use of them after this point finds null.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvSignType = null;
    target.tvSignChannel = null;
    target.tvPaymentStatus = null;
    target.tvSignNum = null;
    target.recyclerview = null;
  }
}
