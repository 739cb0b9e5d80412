/*
 * Binds ManagerPlanListForActivity's title, right icon, tab layout and pager to its fields, and
 * routes clicks on the right icon to the activity's onClick. The constructor looks up each id
 * under the source view and casts it to the field's type. unbind nulls those fields and removes
 * the listener, and it may run only once.
 */
package com.ralbedor.healthservicedoctor.activity.manager_plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ViewPagerEx;

public class ManagerPlanListForActivity_ViewBinding implements Unbinder {
  private ManagerPlanListForActivity target;

  /**
   * Holds the right icon so unbind can detach its listener.
   */
  private View view2131296838;

  @UiThread
  public ManagerPlanListForActivity_ViewBinding(ManagerPlanListForActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerPlanListForActivity_ViewBinding(final ManagerPlanListForActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131296838 = view;
    // The only click binding: it forwards to target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerPlanListForActivity target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivRight = null;
    target.tabLayout = null;
    target.viewpager = null;

    // Detaching the listener releases the anonymous listener that captures target.
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
  }
}
