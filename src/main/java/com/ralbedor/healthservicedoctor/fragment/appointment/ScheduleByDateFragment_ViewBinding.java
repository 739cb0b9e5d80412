/*
 * Connects a ScheduleByDateFragment to its inflated layout: the constructor finds both lists, the
 * empty text and the empty container by id, checks their types and stores them in the fragment's
 * fields, and unbind sets those fields back to null.
 */
package com.ralbedor.healthservicedoctor.fragment.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class ScheduleByDateFragment_ViewBinding implements Unbinder {
  private ScheduleByDateFragment target;

  @UiThread
  public ScheduleByDateFragment_ViewBinding(ScheduleByDateFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the field, if the id is absent or the view has a
    // different type.
    target.mRecyclerViewDate = Utils.findRequiredViewAsType(source, R.id.recyclerview_date, "field 'mRecyclerViewDate'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_doctor, "field 'mRecyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'tvEmpty'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleByDateFragment target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewDate = null;
    target.mRecyclerView = null;
    target.tvEmpty = null;
    target.mEmptyView = null;
  }
}
