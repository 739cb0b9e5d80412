/*
 * Binds ChoosePeopleForTagActivity's annotated fields to views found under a root view, and wires
 * the save button to the activity's onClick. unbind reverses this and may run only once per
 * binding.
 */
package com.ralbedor.healthservicedoctor.activity.choose_contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.SideBar;

public class ChoosePeopleForTagActivity_ViewBinding implements Unbinder {
  private ChoosePeopleForTagActivity target;

  private View tvSaveView;

  @UiThread
  public ChoosePeopleForTagActivity_ViewBinding(ChoosePeopleForTagActivity target) {
    // Uses the window's decor view as the root, so every bound id must lie somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePeopleForTagActivity_ViewBinding(final ChoosePeopleForTagActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The description string appears in the error that is thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    // Kept so unbind can detach the click listener after the target's fields are cleared.
    tvSaveView = view;
    // The debouncing listener ignores further clicks that arrive right after one has been handled,
    // which guards against double saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llty_head = Utils.findRequiredViewAsType(source, R.id.llty_head, "field 'llty_head'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'sortListView'", ListView.class);
    target.tv_dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'tv_dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePeopleForTagActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.llty_head = null;
    target.mRecyclerView = null;
    target.sortListView = null;
    target.tv_dialog = null;
    target.sideBar = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
