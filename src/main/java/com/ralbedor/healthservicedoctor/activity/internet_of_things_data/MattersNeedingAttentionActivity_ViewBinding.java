/*
 * Looks up MattersNeedingAttentionActivity's toolbar and four notice text views, either in a given
 * source view or in the window's decor view, and assigns them to its fields. unbind nulls those
 * fields once and throws on a second call. There are no listeners to detach.
 */
package com.ralbedor.healthservicedoctor.activity.internet_of_things_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class MattersNeedingAttentionActivity_ViewBinding implements Unbinder {
  private MattersNeedingAttentionActivity target;

  @UiThread
  public MattersNeedingAttentionActivity_ViewBinding(MattersNeedingAttentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MattersNeedingAttentionActivity_ViewBinding(MattersNeedingAttentionActivity target,
      View source) {
    this.target = target;

    // A view missing from the layout, or one of the wrong type, causes an exception that names the
    // field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvNotice1 = Utils.findRequiredViewAsType(source, R.id.tv_notice1, "field 'tvNotice1'", TextView.class);
    target.tvNotice1Detail = Utils.findRequiredViewAsType(source, R.id.tv_notice1Detail, "field 'tvNotice1Detail'", TextView.class);
    target.tvNotice2 = Utils.findRequiredViewAsType(source, R.id.tv_notice2, "field 'tvNotice2'", TextView.class);
    target.tvNotice2Detail = Utils.findRequiredViewAsType(source, R.id.tv_notice2Detail, "field 'tvNotice2Detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MattersNeedingAttentionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind single-use.
    this.target = null;

    target.toolbar = null;
    target.tvNotice1 = null;
    target.tvNotice1Detail = null;
    target.tvNotice2 = null;
    target.tvNotice2Detail = null;
  }
}
