/*
 * Connects MergedMeFragment to its layout: the constructor looks up each view in source, stores
 * the typed ones in the fragment's fields and gives fourteen clickable views a debouncing listener
 * that forwards to target.onClick. Each clickable view is also kept in a field of this class so
 * unbind can detach its listener later. unbind clears the fragment's view fields and those
 * listeners, and a second call throws.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class MergedMeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private MergedMeFragment target;

  /**
   * Kept only so unbind can detach the listener from each view; iv_generate_QRCode and rlty_down
   * are also stored in the fragment, while the other twelve exist only here.
   */
  private View ivGenerateQRCodeView;
  private View rltyDownView;
  private View rltyHeadView;
  private View tvAppointmentView;
  private View tvSignManagerView;
  private View tvVisitManageView;
  private View rltyChatTempletView;
  private View rltySetView;
  private View rltyAppointmentHistoryView;
  private View rltyVisitHistoryView;
  private View rltyDoctorView;
  private View rltyDoctorTestView;
  private View rltyVisitNosubmitHistoryView;
  private View rltyHelpView;

  /**
   * Must run on the UI thread; a missing view makes the lookup throw with the quoted description,
   * so the layout must contain every id used here.
   */
  @UiThread
  public MergedMeFragment_ViewBinding(final MergedMeFragment target, View source) {
    this.target = target;

    View view;
    // These three views have no click handler, so they are only looked up and cast to the
    // fragment's field types.
    target.headImageView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headImageView'", HeadImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.signCount = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'signCount'", TextView.class);
    // Views that are both a fragment field and a click target are found once, then cast for the
    // field and kept here for the listener.
    view = Utils.findRequiredView(source, R.id.iv_generate_QRCode, "field 'iv_generate_QRCode' and method 'onClick'");
    target.iv_generate_QRCode = Utils.castView(view, R.id.iv_generate_QRCode, "field 'iv_generate_QRCode'", ImageView.class);
    ivGenerateQRCodeView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_down, "field 'rltyDown' and method 'onClick'");
    target.rltyDown = Utils.castView(view, R.id.rlty_down, "field 'rltyDown'", RelativeLayout.class);
    rltyDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on each view has only a click handler, so it is not stored in the fragment; the
    // same find, keep and forward pattern repeats for every remaining id.
    view = Utils.findRequiredView(source, R.id.rlty_head, "method 'onClick'");
    rltyHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appointment, "method 'onClick'");
    tvAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_manager, "method 'onClick'");
    tvSignManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visit_manage, "method 'onClick'");
    tvVisitManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_chat_templet, "method 'onClick'");
    rltyChatTempletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_set, "method 'onClick'");
    rltySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_appointment_history, "method 'onClick'");
    rltyAppointmentHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_visit_history, "method 'onClick'");
    rltyVisitHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_doctor, "method 'onClick'");
    rltyDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_doctor_test, "method 'onClick'");
    rltyDoctorTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_visit_nosubmit_history, "method 'onClick'");
    rltyVisitNosubmitHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_help, "method 'onClick'");
    rltyHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor; callers must not use the fragment's bound fields after this, as they
   * are set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MergedMeFragment target = this.target;
    // The target is read and cleared first, so a second unbind throws instead of failing partway
    // through the clean-up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields this class filled are cleared; relativeLayoutDoctorSign, which the fragment
    // looks up itself, is left untouched.
    target.headImageView = null;
    target.nameTv = null;
    target.signCount = null;
    target.iv_generate_QRCode = null;
    target.rltyDown = null;

    // Removing each listener drops its reference to the fragment before the view reference is
    // cleared.
    ivGenerateQRCodeView.setOnClickListener(null);
    ivGenerateQRCodeView = null;
    rltyDownView.setOnClickListener(null);
    rltyDownView = null;
    rltyHeadView.setOnClickListener(null);
    rltyHeadView = null;
    tvAppointmentView.setOnClickListener(null);
    tvAppointmentView = null;
    tvSignManagerView.setOnClickListener(null);
    tvSignManagerView = null;
    tvVisitManageView.setOnClickListener(null);
    tvVisitManageView = null;
    rltyChatTempletView.setOnClickListener(null);
    rltyChatTempletView = null;
    rltySetView.setOnClickListener(null);
    rltySetView = null;
    rltyAppointmentHistoryView.setOnClickListener(null);
    rltyAppointmentHistoryView = null;
    rltyVisitHistoryView.setOnClickListener(null);
    rltyVisitHistoryView = null;
    rltyDoctorView.setOnClickListener(null);
    rltyDoctorView = null;
    rltyDoctorTestView.setOnClickListener(null);
    rltyDoctorTestView = null;
    rltyVisitNosubmitHistoryView.setOnClickListener(null);
    rltyVisitNosubmitHistoryView = null;
    rltyHelpView.setOnClickListener(null);
    rltyHelpView = null;
  }
}
