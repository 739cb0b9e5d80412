/*
 * Connects the three annotated view fields of FollowUpManagerListActivity to views in its layout
 * and clears them again. Binding looks up each id under a root view and casts it to the field
 * type. unbind nulls the same fields and forgets the target, so a binding can be released only
 * once.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class FollowUpManagerListActivity_ViewBinding implements Unbinder {
  private FollowUpManagerListActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set
   * before binding.
   */
  @UiThread
  public FollowUpManagerListActivity_ViewBinding(FollowUpManagerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUpManagerListActivity_ViewBinding(FollowUpManagerListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type, and
    // names the field in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpManagerListActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.slidingTabs = null;
    target.viewpager = null;
  }
}
