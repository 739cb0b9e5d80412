/*
 * Connects the activity's annotated view fields to views found by id and clears them again. The
 * constructor looks up each view under a root view, checks its type and stores it in the matching
 * field. unbind nulls those same fields and can run only once per binding.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class SignFamilyDataActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks this binding as cleared.
   */
  private SignFamilyDataActivity target;

  @UiThread
  public SignFamilyDataActivity_ViewBinding(SignFamilyDataActivity target) {
    // Uses the window's decor view as the root, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignFamilyDataActivity_ViewBinding(SignFamilyDataActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name appears in that error message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeadImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_signedState = Utils.findRequiredViewAsType(source, R.id.tv_signedState, "field 'tv_signedState'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.btnDialPhone = Utils.findRequiredViewAsType(source, R.id.btn_dialPhone, "field 'btnDialPhone'", Button.class);
    target.tv_main_address = Utils.findRequiredViewAsType(source, R.id.tv_main_address, "field 'tv_main_address'", TextView.class);
    target.tv_sub_address = Utils.findRequiredViewAsType(source, R.id.tv_sub_address, "field 'tv_sub_address'", TextView.class);
    target.tvMyArchives1 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives1, "field 'tvMyArchives1'", TextView.class);
    target.tvMyArchives2 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives2, "field 'tvMyArchives2'", TextView.class);
    target.tvMyArchives3 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives3, "field 'tvMyArchives3'", TextView.class);
    target.tvMyArchives4 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives4, "field 'tvMyArchives4'", TextView.class);
    target.llHealthDatas = Utils.findRequiredViewAsType(source, R.id.ll_healthDatas, "field 'llHealthDatas'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvSignedMode = Utils.findRequiredViewAsType(source, R.id.tv_signedMode, "field 'tvSignedMode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFamilyDataActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.toolbarTitle = null;
    target.ivHead = null;
    target.tv_name = null;
    target.tv_nickname = null;
    target.tv_signedState = null;
    target.tvPhone = null;
    target.btnDialPhone = null;
    target.tv_main_address = null;
    target.tv_sub_address = null;
    target.tvMyArchives1 = null;
    target.tvMyArchives2 = null;
    target.tvMyArchives3 = null;
    target.tvMyArchives4 = null;
    target.llHealthDatas = null;
    target.recyclerview = null;
    target.tvSignedMode = null;
  }
}
