/*
 * Binds MergedContactsFragment's tab layout and pager fields, routes clicks on the add-tag icon to
 * its onClick, and undoes both on unbind.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ViewPagerEx;

public class MergedContactsFragment_ViewBinding implements Unbinder {
  private MergedContactsFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View ivAddTagView;

  @UiThread
  public MergedContactsFragment_ViewBinding(final MergedContactsFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPagerEx.class);
    View view;
    // The icon is looked up only for its click listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_add_tag, "method 'onClick'");
    ivAddTagView = view;
    // A debouncing listener drops a click that comes in while an earlier click is still being
    // handled, so a double tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MergedContactsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener breaks the icon's reference back to the fragment.
    ivAddTagView.setOnClickListener(null);
    ivAddTagView = null;
  }
}
