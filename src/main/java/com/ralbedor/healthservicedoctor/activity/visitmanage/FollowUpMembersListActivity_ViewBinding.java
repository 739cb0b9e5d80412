/*
 * Connects the four annotated view fields of FollowUpMembersListActivity to layout views and
 * clears them again. Each id is looked up under a root view and checked against the field's type.
 * unbind nulls the fields and drops the target, so it works only once.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class FollowUpMembersListActivity_ViewBinding implements Unbinder {
  private FollowUpMembersListActivity target;

  /**
   * Searches the whole window, so setContentView must have run first, as it does in onCreate.
   */
  @UiThread
  public FollowUpMembersListActivity_ViewBinding(FollowUpMembersListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUpMembersListActivity_ViewBinding(FollowUpMembersListActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type raises an error that names the field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tagName, "field 'tvTagName'", TextView.class);
    target.idRecyclerview = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'idRecyclerview'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpMembersListActivity target = this.target;
    // Calling unbind twice throws instead of ignoring the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvTagName = null;
    target.idRecyclerview = null;
    target.toolbar = null;
  }
}
