/*
 * Binds SpecialArchivesActivity's four view fields to views in its layout and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view. Each required lookup
 * throws when its view is missing or has the wrong type.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class SpecialArchivesActivity_ViewBinding implements Unbinder {
  private SpecialArchivesActivity target;

  @UiThread
  public SpecialArchivesActivity_ViewBinding(SpecialArchivesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialArchivesActivity_ViewBinding(SpecialArchivesActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialArchivesActivity target = this.target;
    // A second unbind fails immediately; target is cleared before the fields so this binding keeps
    // no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields lets the views be released together with the activity.
    target.toolbarTitle = null;
    target.viewDivider = null;
    target.slidingTabs = null;
    target.viewpager = null;
  }
}
