/*
 * Connects the fields and click handling of AppointmentInfoActivity to views found by id under a
 * source view. The constructor looks up each view and stores it in the activity's fields. It
 * attaches a debouncing listener to five views, and each of those listeners forwards to the
 * activity's single onClick method. unbind() later clears those fields, detaches the listeners and
 * marks the binding as used, so a second unbind() throws.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class AppointmentInfoActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: unbind() sets it to null, and a null value there means the
   * bindings were already cleared.
   */
  private AppointmentInfoActivity target;

  /**
   * The clickable views are kept in fields only so that unbind() can detach their listeners later.
   * Three of them (the rlty_* rows) and btn_submit are never exposed to the activity as fields.
   */
  private View tvSaveView;

  private View rltyTreatPeopleView;

  private View rltyCardTypeView;

  private View rltyTimeIntervalView;

  private View btnSubmitView;

  @UiThread
  public AppointmentInfoActivity_ViewBinding(AppointmentInfoActivity target) {
    // With no explicit source view, lookups search the whole window through the decor view, so
    // setContentView must already have run when this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentInfoActivity_ViewBinding(final AppointmentInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The description string appears only in the exception message that Butter Knife throws when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvRight' and method 'onClick'");
    // castView checks that the view found for tv_save is a TextView, and it throws if it is any
    // other type instead of failing later at use.
    target.tvRight = Utils.castView(view, R.id.tv_save, "field 'tvRight'", TextView.class);
    tvSaveView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same target.onClick, so the activity has to tell the source
        // apart by checking view.getId().
        target.onClick(p0);
      }
    });
    target.tv_treatPeople = Utils.findRequiredViewAsType(source, R.id.tv_treatPeople, "field 'tv_treatPeople'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.tv_cardType = Utils.findRequiredViewAsType(source, R.id.tv_cardType, "field 'tv_cardType'", TextView.class);
    target.tv_cardNO = Utils.findRequiredViewAsType(source, R.id.tv_cardNO, "field 'tv_cardNO'", TextView.class);
    target.tv_timeInterval = Utils.findRequiredViewAsType(source, R.id.tv_timeInterval, "field 'tv_timeInterval'", TextView.class);
    target.tv_doctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctorName, "field 'tv_doctorName'", TextView.class);
    target.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_registered_amount = Utils.findRequiredViewAsType(source, R.id.tv_registered_amount, "field 'tv_registered_amount'", TextView.class);
    target.tv_payWay = Utils.findRequiredViewAsType(source, R.id.tv_payWay, "field 'tv_payWay'", TextView.class);
    target.tvDoctorName2 = Utils.findRequiredViewAsType(source, R.id.tv_doctorName2, "field 'tvDoctorName2'", TextView.class);
    target.ivChoosePeople = Utils.findRequiredViewAsType(source, R.id.iv_choose_people, "field 'ivChoosePeople'", ImageView.class);
    // This row is looked up only to receive clicks. No activity field is assigned, so nothing has
    // to be nulled for it in unbind().
    view = Utils.findRequiredView(source, R.id.rlty_treatPeople, "method 'onClick'");
    rltyTreatPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_cardType, "method 'onClick'");
    rltyCardTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_timeInterval, "method 'onClick'");
    rltyTimeIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentInfoActivity target = this.target;
    // A second unbind() fails here, before anything is touched, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later call is rejected even if one of
    // the steps below throws.
    this.target = null;

    // Nulling these fields drops the activity's references to views of a layout that may be
    // discarded, so the activity must not touch them after unbind.
    target.toolbarTitle = null;
    target.tvRight = null;
    target.tv_treatPeople = null;
    target.tvDefault = null;
    target.tv_cardType = null;
    target.tv_cardNO = null;
    target.tv_timeInterval = null;
    target.tv_doctorName = null;
    target.tv_hospital = null;
    target.tv_department = null;
    target.tv_date = null;
    target.tv_registered_amount = null;
    target.tv_payWay = null;
    target.tvDoctorName2 = null;
    target.ivChoosePeople = null;

    // Each listener is an anonymous class that holds the activity. Removing it from its view, then
    // dropping the view, breaks the chain from the view tree back to the activity.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    rltyTreatPeopleView.setOnClickListener(null);
    rltyTreatPeopleView = null;
    rltyCardTypeView.setOnClickListener(null);
    rltyCardTypeView = null;
    rltyTimeIntervalView.setOnClickListener(null);
    rltyTimeIntervalView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
