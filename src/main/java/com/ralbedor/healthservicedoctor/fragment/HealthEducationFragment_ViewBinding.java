/*
 * Binds HealthEducationFragment's annotated view fields to views found in its inflated layout, and
 * clears them again on unbind.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralbedor.healthservicedoctor.R;

public class HealthEducationFragment_ViewBinding implements Unbinder {
  private HealthEducationFragment target;

  @UiThread
  public HealthEducationFragment_ViewBinding(HealthEducationFragment target, View source) {
    // The target is kept so unbind can null the same fields later.
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from the source view or its view
    // is not of the given class, so a layout change shows up at bind time.
    target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_scrollview, "field 'mPullRefreshScrollView'", PullToRefreshScrollView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    target.idFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flow_layout, "field 'idFlowLayout'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthEducationFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so any later unbind call takes the exception path above.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.mPullRefreshScrollView = null;
    target.tvCancel = null;
    target.listView = null;
    target.fragment = null;
    target.idFlowLayout = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
  }
}
