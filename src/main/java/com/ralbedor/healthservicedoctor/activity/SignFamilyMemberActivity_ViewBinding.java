/*
 * Butter Knife view binding: the constructor finds the toolbar title and the RecyclerView in the
 * target's layout and assigns them to its fields. unbind() sets those fields and the stored target
 * to null, so calling it a second time throws.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

/**
 * Binds the views of SignFamilyMemberActivity.
 */
public class SignFamilyMemberActivity_ViewBinding implements Unbinder {
  private SignFamilyMemberActivity target;

  @UiThread
  public SignFamilyMemberActivity_ViewBinding(SignFamilyMemberActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignFamilyMemberActivity_ViewBinding(SignFamilyMemberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted field
    // name appears in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFamilyMemberActivity target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.recyclerview = null;
  }
}
