/*
 * Connects an AppointmentScheduleListActivity to the views of its layout and undoes that
 * connection later. The constructor finds each required view by id in the source view, casts it to
 * the field's type, and assigns it directly into the activity's fields. The tv_loadMore view also
 * gets a click listener that forwards to the activity's onClick. unbind nulls those fields and
 * detaches that listener, and it may run only once per binding.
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

public class AppointmentScheduleListActivity_ViewBinding implements Unbinder {
  private AppointmentScheduleListActivity target;

  private View view2131297582;

  @UiThread
  public AppointmentScheduleListActivity_ViewBinding(AppointmentScheduleListActivity target) {
    // The window's decor view is the root of the whole activity hierarchy, so every id in the
    // content layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentScheduleListActivity_ViewBinding(final AppointmentScheduleListActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerViewPart = Utils.findRequiredViewAsType(source, R.id.recyclerview_schedule_part, "field 'mRecyclerViewPart'", RecyclerView.class);
    target.mRecyclerViewAll = Utils.findRequiredViewAsType(source, R.id.recyclerview_schedule_all, "field 'mRecyclerViewAll'", RecyclerView.class);
    // The untyped View is fetched first because the same object is needed both for the field and,
    // later, for detaching its listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_loadMore, "field 'tvShowOrHideAll' and method 'onClick'");
    target.tvShowOrHideAll = Utils.castView(view, R.id.tv_loadMore, "field 'tvShowOrHideAll'", TextView.class);
    view2131297582 = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so onClick is not run several
    // times for one quick burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLinear = Utils.findRequiredViewAsType(source, R.id.ll_linear, "field 'llLinear'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentScheduleListActivity target = this.target;
    // The first call nulls target, so a second call fails here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvTitle = null;
    target.mRecyclerViewPart = null;
    target.mRecyclerViewAll = null;
    target.tvShowOrHideAll = null;
    target.llLinear = null;
    target.emptyView = null;
    target.emptyViewLinear = null;

    // The listener captures target, so it is cleared to stop the view keeping the activity
    // reachable.
    view2131297582.setOnClickListener(null);
    view2131297582 = null;
  }
}
