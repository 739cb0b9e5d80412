/*
 * Binds the views of ManagerPlanDetailActivity's layout to the activity's fields and sends clicks
 * on six of them to the activity's single onClick method, using ButterKnife's lookup helpers. The
 * constructor searches the source view for each id and casts the result to the field's declared
 * type. For each clickable view it also keeps the view in a private field and attaches a
 * debouncing listener. unbind reverses this. It nulls every target field, detaches the six
 * listeners and drops the held views. It may run only once per binding.
 */
package com.ralbedor.healthservicedoctor.activity.manager_plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;

public class ManagerPlanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private ManagerPlanDetailActivity target;

  /**
   * Keeps the rltyPlanType view so unbind can detach its listener. Each of the other five view
   * fields below does the same for one clickable view.
   */
  private View view2131297258;

  private View view2131297652;

  private View view2131297255;

  private View view2131297257;

  private View view2131297253;

  private View view2131296423;

  @UiThread
  public ManagerPlanDetailActivity_ViewBinding(ManagerPlanDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. Otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerPlanDetailActivity_ViewBinding(final ManagerPlanDetailActivity target,
      View source) {
    this.target = target;

    // Scratch reference reused for each clickable view. The view is first found untyped, with a
    // message naming both the field and the onClick method, then cast and stored.
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivPlanType = Utils.findRequiredViewAsType(source, R.id.iv_planType, "field 'ivPlanType'", ImageView.class);
    target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tv_planType, "field 'tvPlanType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlty_planType, "field 'rltyPlanType' and method 'onClick'");
    target.rltyPlanType = Utils.castView(view, R.id.rlty_planType, "field 'rltyPlanType'", RelativeLayout.class);
    view2131297258 = view;
    // Every listener forwards to the same target.onClick with the clicked view, so the activity
    // must tell the rows apart by view id. The debouncing base class suppresses rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPlanName = Utils.findRequiredViewAsType(source, R.id.iv_planName, "field 'ivPlanName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_planName, "field 'tvPlanName' and method 'onClick'");
    // tvPlanName is bound as an EditText, yet it also gets a click listener like the rows around
    // it.
    target.tvPlanName = Utils.castView(view, R.id.tv_planName, "field 'tvPlanName'", EditText.class);
    view2131297652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the other rlty rows, rltyPlanName is bound as a LinearLayout and gets no click
    // listener.
    target.rltyPlanName = Utils.findRequiredViewAsType(source, R.id.rlty_planName, "field 'rltyPlanName'", LinearLayout.class);
    target.ivPlanDate = Utils.findRequiredViewAsType(source, R.id.iv_planDate, "field 'ivPlanDate'", ImageView.class);
    target.tvPlanDate = Utils.findRequiredViewAsType(source, R.id.tv_planDate, "field 'tvPlanDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlty_planDate, "field 'rltyPlanDate' and method 'onClick'");
    target.rltyPlanDate = Utils.castView(view, R.id.rlty_planDate, "field 'rltyPlanDate'", RelativeLayout.class);
    view2131297255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPlanTime = Utils.findRequiredViewAsType(source, R.id.iv_planTime, "field 'ivPlanTime'", ImageView.class);
    target.tvPlanTime = Utils.findRequiredViewAsType(source, R.id.tv_planTime, "field 'tvPlanTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlty_planTime, "field 'rltyPlanTime' and method 'onClick'");
    target.rltyPlanTime = Utils.castView(view, R.id.rlty_planTime, "field 'rltyPlanTime'", RelativeLayout.class);
    view2131297257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNotificationTarget = Utils.findRequiredViewAsType(source, R.id.iv_notification_target, "field 'ivNotificationTarget'", ImageView.class);
    target.tvNotificationTarget = Utils.findRequiredViewAsType(source, R.id.tv_notification_target, "field 'tvNotificationTarget'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlty_notification_target, "field 'rltyNotificationTarget' and method 'onClick'");
    target.rltyNotificationTarget = Utils.castView(view, R.id.rlty_notification_target, "field 'rltyNotificationTarget'", RelativeLayout.class);
    view2131297253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The state row's image, text and layout are bound without any click listener.
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.rltyState = Utils.findRequiredViewAsType(source, R.id.rlty_state, "field 'rltyState'", RelativeLayout.class);
    // The cast throws if the layout declares this id with a type other than ClearEditText.
    target.etPlanDetail = Utils.findRequiredViewAsType(source, R.id.et_plan_detail, "field 'etPlanDetail'", ClearEditText.class);
    target.tvPlanDetail = Utils.findRequiredViewAsType(source, R.id.tv_plan_detail, "field 'tvPlanDetail'", TextView.class);
    target.lltyPlanDetail = Utils.findRequiredViewAsType(source, R.id.llty_plan_detail, "field 'lltyPlanDetail'", LinearLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    // The save button is the sixth and last clickable view, kept in view2131296423.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerPlanDetailActivity target = this.target;
    // A second unbind on the same binding throws here instead of failing on the already-nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as unbound from this point on.
    this.target = null;

    // Nulling the fields means the activity keeps no references to these views after unbinding.
    target.toolbarTitle = null;
    target.ivPlanType = null;
    target.tvPlanType = null;
    target.rltyPlanType = null;
    target.ivPlanName = null;
    target.tvPlanName = null;
    target.rltyPlanName = null;
    target.ivPlanDate = null;
    target.tvPlanDate = null;
    target.rltyPlanDate = null;
    target.ivPlanTime = null;
    target.tvPlanTime = null;
    target.rltyPlanTime = null;
    target.ivNotificationTarget = null;
    target.tvNotificationTarget = null;
    target.rltyNotificationTarget = null;
    target.ivState = null;
    target.tvState = null;
    target.rltyState = null;
    target.etPlanDetail = null;
    target.tvPlanDetail = null;
    target.lltyPlanDetail = null;
    target.tvNote = null;
    target.btnSave = null;
    target.scrollview = null;
    target.toolbar = null;

    // Removing the listener drops the anonymous DebouncingOnClickListener, which captures target,
    // from the view.
    view2131297258.setOnClickListener(null);
    view2131297258 = null;
    view2131297652.setOnClickListener(null);
    view2131297652 = null;
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
    view2131297257.setOnClickListener(null);
    view2131297257 = null;
    view2131297253.setOnClickListener(null);
    view2131297253 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
  }
}
