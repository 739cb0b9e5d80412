/*
 * Binds the activity's annotated view fields to the views in its layout, and clears them again
 * when asked. The first constructor looks the views up in the window's decor view, and the second
 * looks them up in any given root view. Each lookup is required: a missing id or a view of the
 * wrong type fails with a message that names the field. unbind nulls every field it set and may be
 * called only once.
 */
package com.ralbedor.healthservicedoctor.activity.appointment.newui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.CustomRadioButton;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public class AppointmentInfoNewActivity_ViewBinding implements Unbinder {
  private AppointmentInfoNewActivity target;

  @UiThread
  public AppointmentInfoNewActivity_ViewBinding(AppointmentInfoNewActivity target) {
    // Uses the whole window as the search root, so setContentView must already have run when this
    // is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentInfoNewActivity_ViewBinding(AppointmentInfoNewActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // The divider is looked up as a plain View, so no type cast is checked for it.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.ivHospitalHead = Utils.findRequiredViewAsType(source, R.id.iv_hospital_head, "field 'ivHospitalHead'", CircleImageView.class);
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_deptName, "field 'tvDeptName'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_orderDate, "field 'tvOrderDate'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.tvDeal = Utils.findRequiredViewAsType(source, R.id.tv_deal, "field 'tvDeal'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.rbAgree = Utils.findRequiredViewAsType(source, R.id.rb_agree, "field 'rbAgree'", CustomRadioButton.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPeriod = Utils.findRequiredViewAsType(source, R.id.tv_orderPeriod, "field 'tvOrderPeriod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentInfoNewActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the bindings are no
    // longer needed.
    target.toolbarTitle = null;
    target.ivRight = null;
    target.tvSave = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.viewDivider = null;
    target.ivHospitalHead = null;
    target.tvDeptName = null;
    target.tvHospital = null;
    target.tvOrderDate = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvSex = null;
    target.tvPhone = null;
    target.ivArrowRight = null;
    target.tvDeal = null;
    target.llMain = null;
    target.rbAgree = null;
    target.tvAgreement = null;
    target.btnSubmit = null;
    target.tvOrderTime = null;
    target.tvOrderPeriod = null;
  }
}
