/*
 * Binds the title text, the pull-to-refresh list, and the empty-state text and container from a
 * view tree onto HealthArticleListActivity's fields. unbind clears them again. Each lookup is
 * required, so the layout must contain all four ids before the constructor runs.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

public class HealthArticleListActivity_ViewBinding implements Unbinder {
  private HealthArticleListActivity target;

  @UiThread
  public HealthArticleListActivity_ViewBinding(HealthArticleListActivity target) {
    // Uses the window's decor view as the search root, which covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthArticleListActivity_ViewBinding(HealthArticleListActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mPullRefreshListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mPullRefreshListView'", PullToRefreshListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthArticleListActivity target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field references are cleared; no listeners are bound here, so none need detaching.
    target.toolbarTitle = null;
    target.mPullRefreshListView = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
  }
}
