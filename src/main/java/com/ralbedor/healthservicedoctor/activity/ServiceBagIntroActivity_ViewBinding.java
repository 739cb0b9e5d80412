/*
 * Connects ServiceBagIntroActivity's annotated fields to views found in a view tree, and clears
 * them again on unbind. Each view is looked up by its id and checked against the expected class. A
 * missing view or a wrong type therefore fails at bind time, with a message that names the field.
 * The one-argument constructor searches the activity window's decor view.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class ServiceBagIntroActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; becoming null marks the bindings as cleared.
   */
  private ServiceBagIntroActivity target;

  @UiThread
  public ServiceBagIntroActivity_ViewBinding(ServiceBagIntroActivity target) {
    // Binding through the decor view requires that the activity's layout has already been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceBagIntroActivity_ViewBinding(ServiceBagIntroActivity target, View source) {
    this.target = target;

    // The toolbar title is found in the same tree as the content views, so it must be part of the
    // inflated layout or the bind fails.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvServiceBagName = Utils.findRequiredViewAsType(source, R.id.tv_service_bag_name, "field 'tvServiceBagName'", TextView.class);
    target.ivServiceBag = Utils.findRequiredViewAsType(source, R.id.iv_service_bag, "field 'ivServiceBag'", ImageView.class);
    target.tvSignInfoItem = Utils.findRequiredViewAsType(source, R.id.tv_sign_info_item, "field 'tvSignInfoItem'", TextView.class);
    target.tvServiceBagPrice = Utils.findRequiredViewAsType(source, R.id.tv_service_bag_price, "field 'tvServiceBagPrice'", TextView.class);
    target.tvServiceBagIntro = Utils.findRequiredViewAsType(source, R.id.tv_service_bag_intro, "field 'tvServiceBagIntro'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_service_bag, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceBagIntroActivity target = this.target;
    // A second call to unbind throws an exception rather than being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's view references, and any later use of these
    // fields sees null.
    target.toolbarTitle = null;
    target.nestedScrollView = null;
    target.tvServiceBagName = null;
    target.ivServiceBag = null;
    target.tvSignInfoItem = null;
    target.tvServiceBagPrice = null;
    target.tvServiceBagIntro = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
  }
}
