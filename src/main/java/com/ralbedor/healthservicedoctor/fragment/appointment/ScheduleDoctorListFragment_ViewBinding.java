/*
 * Connects a ScheduleDoctorListFragment to its layout: the constructor finds the doctor list, the
 * empty text and the empty container by id, checks their types and stores them in the fragment,
 * and unbind clears them again.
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

public class ScheduleDoctorListFragment_ViewBinding implements Unbinder {
  private ScheduleDoctorListFragment target;

  @UiThread
  public ScheduleDoctorListFragment_ViewBinding(ScheduleDoctorListFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_doctor, "field 'mRecyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'tvEmpty'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleDoctorListFragment target = this.target;
    // Because target is set to null first, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvEmpty = null;
    target.mEmptyView = null;
  }
}
