/*
 * Fills LoadMoreDataActivity's six view fields, including the toolbar title, a LinearLayout and
 * four text views, by looking up required views in the given source view, or in the window's decor
 * view when no source is passed. No click handlers are attached, so unbind only nulls the fields.
 * It can run once; a second call throws IllegalStateException.
 */
package com.ralbedor.healthservicedoctor.activity.internet_of_things_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class LoadMoreDataActivity_ViewBinding implements Unbinder {
  private LoadMoreDataActivity target;

  @UiThread
  public LoadMoreDataActivity_ViewBinding(LoadMoreDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadMoreDataActivity_ViewBinding(LoadMoreDataActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.llLinear = Utils.findRequiredViewAsType(source, R.id.ll_linear, "field 'llLinear'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMeasure = Utils.findRequiredViewAsType(source, R.id.tv_measure, "field 'tvMeasure'", TextView.class);
    target.tvQushi = Utils.findRequiredViewAsType(source, R.id.tv_qushi, "field 'tvQushi'", TextView.class);
    target.tvXueyaqushi = Utils.findRequiredViewAsType(source, R.id.tv_xueyaqushi, "field 'tvXueyaqushi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadMoreDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here is what makes any later unbind call throw.
    this.target = null;

    target.toolbarTitle = null;
    target.llLinear = null;
    target.tvName = null;
    target.tvMeasure = null;
    target.tvQushi = null;
    target.tvXueyaqushi = null;
  }
}
