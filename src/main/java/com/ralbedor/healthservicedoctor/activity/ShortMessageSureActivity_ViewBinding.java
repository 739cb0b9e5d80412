/*
 * Finds the six views of ShortMessageSureActivity by id, checks each against its expected class,
 * and stores them in the activity's fields; unbind sets those fields back to null. Binding must
 * happen after the layout is set, because a missing or wrongly typed view throws an exception that
 * names the field.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;

public class ShortMessageSureActivity_ViewBinding implements Unbinder {
  private ShortMessageSureActivity target;

  @UiThread
  public ShortMessageSureActivity_ViewBinding(ShortMessageSureActivity target) {
    // Searches the whole window through its decor view, which also contains the toolbar and its
    // title.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortMessageSureActivity_ViewBinding(ShortMessageSureActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etShortmessage = Utils.findRequiredViewAsType(source, R.id.et_shortmessage, "field 'etShortmessage'", ClearEditText.class);
    target.btnShortmessageSure = Utils.findRequiredViewAsType(source, R.id.btn_shortmessage_sure, "field 'btnShortmessageSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortMessageSureActivity target = this.target;
    // Unbinding twice throws an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call is caught by the check above.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvInfo = null;
    target.tvPhone = null;
    target.etShortmessage = null;
    target.btnShortmessageSure = null;
  }
}
