/*
 * Binds the activity's annotated fields to views in the layout and wires the refresh button to the
 * activity's onClick. Views are looked up by id in the source view, and unbind clears the fields
 * and detaches the click listener.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class IdCardReaderDeviceListActivity_ViewBinding implements Unbinder {
  private IdCardReaderDeviceListActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View btnRefreshView;

  @UiThread
  public IdCardReaderDeviceListActivity_ViewBinding(IdCardReaderDeviceListActivity target) {
    // Uses the window's decor view as the root to search, so the whole layout of the activity is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdCardReaderDeviceListActivity_ViewBinding(final IdCardReaderDeviceListActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    // A required view that is missing makes the lookup throw, and the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_refreshDevice, "field 'btnRefresh' and method 'onClick'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refreshDevice, "field 'btnRefresh'", Button.class);
    btnRefreshView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdCardReaderDeviceListActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvInfo = null;
    target.ivLoading = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
    target.btnRefresh = null;

    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
