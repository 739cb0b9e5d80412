/*
 * Connects HealthDataManageActivity's annotated view fields and click handler to the activity's
 * views. The one-argument constructor searches the window's decor view. The other looks up four
 * views by id, casts them to the field types, and attaches listeners to tv_name and iv_back that
 * both call onClick. unbind undoes all of this once, and a second call throws.
 */
package com.ralbedor.healthservicedoctor.activity.internet_of_things_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class HealthDataManageActivity_ViewBinding implements Unbinder {
  private HealthDataManageActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View view2131297601;

  private View view2131296787;

  @UiThread
  public HealthDataManageActivity_ViewBinding(HealthDataManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthDataManageActivity_ViewBinding(final HealthDataManageActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout, or one of the wrong type, causes an exception that names the
    // field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // tv_name is both a field and a click target, so it is found once and then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view2131297601 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // passing them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back has no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296787 = view;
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
    HealthDataManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar_title = null;
    target.tvName = null;

    // Removing the listeners drops their reference to the activity.
    view2131297601.setOnClickListener(null);
    view2131297601 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
  }
}
