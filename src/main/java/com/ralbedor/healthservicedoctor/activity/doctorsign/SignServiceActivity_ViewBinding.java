/*
 * Looks up each of SignServiceActivity's bound views by id and assigns it to the activity field,
 * and unbind releases them again. Only tv_sure and tv_all get click listeners, and their views are
 * kept here so unbind can detach them; the other six fields are plain lookups. The one-argument
 * constructor uses the activity's window decor view as the root for every lookup.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

/**
 * Binds the views of SignServiceActivity and routes tv_all and tv_sure to onClick.
 */
public class SignServiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private SignServiceActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View tvSureView;

  private View tvAllView;

  @UiThread
  public SignServiceActivity_ViewBinding(SignServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignServiceActivity_ViewBinding(final SignServiceActivity target, View source) {
    this.target = target;

    View view;
    // A missing tv_sure or tv_all throws, with the quoted field and method named in the message.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // Debounced, so a rapid repeat tap reaches onClick once; both views share that one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lvSignservice = Utils.findRequiredViewAsType(source, R.id.lv_signservice, "field 'lvSignservice'", ListView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
    // The select-all checkbox is bound as a field only; its clicks are not routed here, unlike
    // tv_all.
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_selectAll, "field 'cbSelectAll'", CheckBox.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignServiceActivity target = this.target;
    // A second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSure = null;
    target.tvAll = null;
    target.tvOldPrice = null;
    target.toolbar = null;
    target.lvSignservice = null;
    target.tvNewPrice = null;
    target.cbSelectAll = null;
    target.toolbarTitle = null;

    // Listeners are detached through the kept views after all activity fields are nulled.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
  }
}
