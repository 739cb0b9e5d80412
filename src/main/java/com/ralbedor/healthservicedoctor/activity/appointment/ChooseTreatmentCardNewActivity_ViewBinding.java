/*
 * Connects a ChooseTreatmentCardNewActivity to its layout views and the add button's click
 * handler, and undoes both later. The constructor looks up each required view under the source
 * view and assigns it into the activity's fields. btn_add_people is bound only as a click target:
 * its debounced listener forwards taps to the activity's onClick, and the view is kept in
 * view2131296393. unbind clears the fields and that listener, and throws if it is called a second
 * time.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class ChooseTreatmentCardNewActivity_ViewBinding implements Unbinder {
  private ChooseTreatmentCardNewActivity target;

  private View view2131296393;

  @UiThread
  public ChooseTreatmentCardNewActivity_ViewBinding(ChooseTreatmentCardNewActivity target) {
    // Searching from the decor view finds any id in the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTreatmentCardNewActivity_ViewBinding(final ChooseTreatmentCardNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    // Only the click handler needs this view, so it is kept solely to remove its listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_add_people, "method 'onClick'");
    view2131296393 = view;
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
    ChooseTreatmentCardNewActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call is reported instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mRecyclerView = null;
    target.emptyViewLinear = null;
    target.emptyView = null;

    // The anonymous listener holds target, so it is detached to release the activity.
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
  }
}
