/*
 * Puts the views of the order success screen into fields of an OrderSuccessActivity, and clears
 * them again. The constructor finds each view by id under a source view and routes clicks on the
 * send-message button to the activity's onClick. unbind must run once, after the constructor. It
 * nulls every field and removes the button's listener, so the activity's views are no longer held.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class OrderSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which clears it first and then uses null to
   * detect a repeated call.
   */
  private OrderSuccessActivity target;

  /**
   * Keeps the button view so unbind can still remove its listener after the activity's own
   * btnSendMsg field has been nulled.
   */
  private View btnSendMsgView;

  @UiThread
  public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSuccessActivity_ViewBinding(final OrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.tvSuccessInfo = Utils.findRequiredViewAsType(source, R.id.tv_successInfo, "field 'tvSuccessInfo'", TextView.class);
    target.tv_appointmentNumber = Utils.findRequiredViewAsType(source, R.id.tv_appointmentNumber, "field 'tv_appointmentNumber'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_orderDate, "field 'tvOrderDate'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderPrice, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderPayWay = Utils.findRequiredViewAsType(source, R.id.tv_orderPayWay, "field 'tvOrderPayWay'", TextView.class);
    target.tvOrderPerson = Utils.findRequiredViewAsType(source, R.id.tv_orderPerson, "field 'tvOrderPerson'", TextView.class);
    target.tv_treatmentCard = Utils.findRequiredViewAsType(source, R.id.tv_treatmentCard, "field 'tv_treatmentCard'", TextView.class);
    target.tvMedicalFee = Utils.findRequiredViewAsType(source, R.id.tv_medicalFee, "field 'tvMedicalFee'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Fetched as a plain View first because the same view both fills btnSendMsg and takes the
    // click handler, as the description says.
    view = Utils.findRequiredView(source, R.id.btn_send_msg_to_user, "field 'btnSendMsg' and method 'onClick'");
    target.btnSendMsg = Utils.castView(view, R.id.btn_send_msg_to_user, "field 'btnSendMsg'", Button.class);
    btnSendMsgView = view;
    // The debouncing listener filters out rapid repeat taps before passing the view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSuccessInfo = null;
    target.tv_appointmentNumber = null;
    target.tvOrderDate = null;
    target.tvOrderTime = null;
    target.tvOrderPrice = null;
    target.tvOrderPayWay = null;
    target.tvOrderPerson = null;
    target.tv_treatmentCard = null;
    target.tvMedicalFee = null;
    target.toolbarTitle = null;
    target.btnSendMsg = null;

    // Removes the anonymous listener, which captures the activity, so the button no longer keeps
    // it reachable.
    btnSendMsgView.setOnClickListener(null);
    btnSendMsgView = null;
  }
}
