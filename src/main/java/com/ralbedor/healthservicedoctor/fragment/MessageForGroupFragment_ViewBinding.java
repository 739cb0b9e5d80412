/*
 * Looks up the fragment's arrow and grid views in the inflated layout, assigns them to its fields,
 * and routes arrow clicks through a debouncing listener to the fragment's onClick. unbind clears
 * those fields and the listener and may run only once.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class MessageForGroupFragment_ViewBinding implements Unbinder {
  private MessageForGroupFragment target;

  private View ivArrowView;

  @UiThread
  public MessageForGroupFragment_ViewBinding(final MessageForGroupFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the view is absent, using this description in the error.
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow' and method 'onClick'");
    target.ivArrow = Utils.castView(view, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    ivArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageForGroupFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArrow = null;
    target.recyclerView = null;

    // Detaching the listener drops its reference to the fragment.
    ivArrowView.setOnClickListener(null);
    ivArrowView = null;
  }
}
