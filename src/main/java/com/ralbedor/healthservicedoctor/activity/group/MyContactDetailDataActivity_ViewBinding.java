/*
 * Binds the contact detail screen's views to its fields by id and sends clicks on six views to the
 * screen's onClick. Each click goes through a DebouncingOnClickListener. For each clickable view,
 * the plain View is kept in a field here so unbind can remove its listener after nulling the
 * screen's fields. The constructor must run on the UI thread after the layout is set, and unbind
 * may run only once.
 */
package com.ralbedor.healthservicedoctor.activity.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class MyContactDetailDataActivity_ViewBinding implements Unbinder {
  private MyContactDetailDataActivity target;

  /**
   * The views that got click listeners, kept so unbind can detach those listeners; each is set
   * once in the constructor.
   */
  private View btnDialPhoneView;
  private View btnViewMemberView;
  private View btnSentMsgView;
  private View btnSentMsgGroupView;
  private View btnRemoveMemberView;
  private View ivRightArrowView;

  @UiThread
  public MyContactDetailDataActivity_ViewBinding(MyContactDetailDataActivity target) {
    // With only the activity given, views are searched from the decor view of its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyContactDetailDataActivity_ViewBinding(final MyContactDetailDataActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the stated
    // type; the quoted field name appears in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.llytName = Utils.findRequiredViewAsType(source, R.id.llyt_name, "field 'llytName'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeadImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvSex'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The view is found first as a plain View and then cast, so one lookup fills both the Button
    // field and the View kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_dialPhone, "field 'btnDialPhone' and method 'onClick'");
    target.btnDialPhone = Utils.castView(view, R.id.btn_dialPhone, "field 'btnDialPhone'", Button.class);
    btnDialPhoneView = view;
    // All six listeners call the same onClick on the screen, which tells the buttons apart by the
    // view passed in. ButterKnife's debouncing ignores a second click on any debounced view until
    // the first click's posted reset has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSignType = Utils.findRequiredViewAsType(source, R.id.tv_signType, "field 'tvSignType'", TextView.class);
    // signTypeLine is kept as a plain View, so no type check is made.
    target.signTypeLine = Utils.findRequiredView(source, R.id.signType_line, "field 'signTypeLine'");
    view = Utils.findRequiredView(source, R.id.btn_viewMember, "field 'btnViewMember' and method 'onClick'");
    target.btnViewMember = Utils.castView(view, R.id.btn_viewMember, "field 'btnViewMember'", Button.class);
    btnViewMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSignedChannel = Utils.findRequiredViewAsType(source, R.id.tv_signedChannel, "field 'tvSignedChannel'", TextView.class);
    target.tvPaymentState = Utils.findRequiredViewAsType(source, R.id.tv_PaymentState, "field 'tvPaymentState'", TextView.class);
    target.tv_main_address = Utils.findRequiredViewAsType(source, R.id.tv_main_address, "field 'tv_main_address'", TextView.class);
    target.tv_sub_address = Utils.findRequiredViewAsType(source, R.id.tv_sub_address, "field 'tv_sub_address'", TextView.class);
    target.tvMyArchives1 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives1, "field 'tvMyArchives1'", TextView.class);
    target.tvMyArchives2 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives2, "field 'tvMyArchives2'", TextView.class);
    target.tvMyArchives3 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives3, "field 'tvMyArchives3'", TextView.class);
    target.tvMyArchives4 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives4, "field 'tvMyArchives4'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_sent_msg, "field 'btn_sent_msg' and method 'onClick'");
    target.btn_sent_msg = Utils.castView(view, R.id.btn_sent_msg, "field 'btn_sent_msg'", Button.class);
    btnSentMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sent_msg_group, "field 'btnSentMsgGroup' and method 'onClick'");
    target.btnSentMsgGroup = Utils.castView(view, R.id.btn_sent_msg_group, "field 'btnSentMsgGroup'", Button.class);
    btnSentMsgGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.team_remove_member, "field 'btnRemoveMember' and method 'onClick'");
    target.btnRemoveMember = Utils.castView(view, R.id.team_remove_member, "field 'btnRemoveMember'", Button.class);
    btnRemoveMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This arrow has no field on the screen; only its click listener is bound, and the view is
    // kept here so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_right_arrow, "method 'onClick'");
    ivRightArrowView = view;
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
    MyContactDetailDataActivity target = this.target;
    // target is set to null on the next line, so a second unbind call fails here instead of
    // running on a cleared screen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.llytName = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvPhone = null;
    target.btnDialPhone = null;
    target.tvSignType = null;
    target.signTypeLine = null;
    target.btnViewMember = null;
    target.tvSignedChannel = null;
    target.tvPaymentState = null;
    target.tv_main_address = null;
    target.tv_sub_address = null;
    target.tvMyArchives1 = null;
    target.tvMyArchives2 = null;
    target.tvMyArchives3 = null;
    target.tvMyArchives4 = null;
    target.recyclerview = null;
    target.btn_sent_msg = null;
    target.btnSentMsgGroup = null;
    target.btnRemoveMember = null;

    // The listeners are removed after the screen's fields are nulled; they are removed through the
    // views kept here, because the arrow has no field on the screen.
    btnDialPhoneView.setOnClickListener(null);
    btnDialPhoneView = null;
    btnViewMemberView.setOnClickListener(null);
    btnViewMemberView = null;
    btnSentMsgView.setOnClickListener(null);
    btnSentMsgView = null;
    btnSentMsgGroupView.setOnClickListener(null);
    btnSentMsgGroupView = null;
    btnRemoveMemberView.setOnClickListener(null);
    btnRemoveMemberView = null;
    ivRightArrowView.setOnClickListener(null);
    ivRightArrowView = null;
  }
}
