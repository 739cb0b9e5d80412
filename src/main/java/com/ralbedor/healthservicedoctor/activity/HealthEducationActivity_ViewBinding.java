/*
 * Binds the back button, tab strip and view pager from a view tree onto HealthEducationActivity's
 * fields, and nulls them on unbind. Each lookup is required, so the layout must contain all three
 * ids; the activity looks up its title view by itself.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.PagerSlidingTabStrip;

public class HealthEducationActivity_ViewBinding implements Unbinder {
  private HealthEducationActivity target;

  @UiThread
  public HealthEducationActivity_ViewBinding(HealthEducationActivity target) {
    // Searches from the window's decor view, which covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthEducationActivity_ViewBinding(HealthEducationActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthEducationActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tabs = null;
    target.pager = null;
  }
}
