/*
 * Looks up the activity's four views by id under a given root and assigns them to its fields; the
 * single-argument constructor uses the window's decor view as that root. unbind sets the same
 * fields to null and drops the target, and a second call throws IllegalStateException.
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

public class VisitFormActivity_ViewBinding implements Unbinder {
  private VisitFormActivity target;

  @UiThread
  public VisitFormActivity_ViewBinding(VisitFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitFormActivity_ViewBinding(VisitFormActivity target, View source) {
    this.target = target;

    // A required lookup fails at once if the id is missing or the view is not of the stated type;
    // the quoted field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
  }
}
