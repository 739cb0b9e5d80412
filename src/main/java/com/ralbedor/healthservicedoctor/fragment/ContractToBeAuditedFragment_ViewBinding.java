/*
 * Sets ContractToBeAuditedFragment's recyclerview field from the recyclerview view in the
 * constructor and clears it in unbind. Unbinding twice throws.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

/**
 * Binds the list of ContractToBeAuditedFragment.
 */
public class ContractToBeAuditedFragment_ViewBinding implements Unbinder {
  private ContractToBeAuditedFragment target;

  @UiThread
  public ContractToBeAuditedFragment_ViewBinding(ContractToBeAuditedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractToBeAuditedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the field is cleared, so any later unbind hits the check above.
    this.target = null;

    target.recyclerview = null;
  }
}
