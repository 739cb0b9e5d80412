/*
 * Butter Knife view binding for a single field: toolbarTitle is found in the constructor and set
 * to null in unbind(), which throws if called twice.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class SymptomDescActivity_ViewBinding implements Unbinder {
  private SymptomDescActivity target;

  @UiThread
  public SymptomDescActivity_ViewBinding(SymptomDescActivity target) {
    // The decor view is used as the root in which the title is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SymptomDescActivity_ViewBinding(SymptomDescActivity target, View source) {
    this.target = target;

    // Throws when toolbar_title is missing or is not a TextView.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SymptomDescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
  }
}
