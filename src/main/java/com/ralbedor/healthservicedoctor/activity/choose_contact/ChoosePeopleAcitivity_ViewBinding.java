/*
 * Looks up the four view fields of ChoosePeopleAcitivity by id under a root view and assigns them;
 * unbind sets them back to null. The single-argument constructor uses the window's decor view as
 * the root.
 */
package com.ralbedor.healthservicedoctor.activity.choose_contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.SideBar;

public class ChoosePeopleAcitivity_ViewBinding implements Unbinder {
  private ChoosePeopleAcitivity target;

  @UiThread
  public ChoosePeopleAcitivity_ViewBinding(ChoosePeopleAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePeopleAcitivity_ViewBinding(ChoosePeopleAcitivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name is used in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.tv_dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'tv_dialog'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_contacts, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePeopleAcitivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.sideBar = null;
    target.tv_dialog = null;
    target.mRecyclerView = null;
  }
}
