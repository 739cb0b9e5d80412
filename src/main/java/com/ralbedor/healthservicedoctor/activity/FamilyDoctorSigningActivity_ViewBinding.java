/*
 * Binds the three annotated view fields of FamilyDoctorSigningActivity to views found by id under
 * a root view. Utils.findRequiredViewAsType fails if a view is missing or has the wrong type.
 * unbind nulls the fields and can succeed only once.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class FamilyDoctorSigningActivity_ViewBinding implements Unbinder {
  private FamilyDoctorSigningActivity target;

  @UiThread
  public FamilyDoctorSigningActivity_ViewBinding(FamilyDoctorSigningActivity target) {
    // The one-argument form uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyDoctorSigningActivity_ViewBinding(FamilyDoctorSigningActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.lvSignservice = Utils.findRequiredViewAsType(source, R.id.lv_signservice, "field 'lvSignservice'", ListView.class);
    target.btnCancelSign = Utils.findRequiredViewAsType(source, R.id.btn_cancel_sign, "field 'btnCancelSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyDoctorSigningActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.lvSignservice = null;
    target.btnCancelSign = null;
  }
}
