/*
 * Binds the views of ContactDetailDataActivity into its fields and attaches click handlers, using
 * ButterKnife's helpers. Five views send clicks to the same target.onClick: two buttons that also
 * have fields, and three views bound only for clicks. That method must therefore tell them apart
 * by view id. Each clicked view is kept in a field here so unbind can clear both the activity's
 * fields and these listeners. unbind may run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralbedor.healthservicedoctor.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class ContactDetailDataActivity_ViewBinding implements Unbinder {
  private ContactDetailDataActivity target;

  /**
   * Each of the five view fields below exists only so unbind can remove that view's listener.
   */
  private View btnDialPhoneView;

  private View btnViewMemberView;

  private View ivRightArrowView;

  private View btnSentMsgView;

  private View btnSentMsgGroupView;

  @UiThread
  public ContactDetailDataActivity_ViewBinding(ContactDetailDataActivity target) {
    // The activity's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactDetailDataActivity_ViewBinding(final ContactDetailDataActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw when a view is missing or has another type, so the layout must
    // contain every id bound here; the quoted text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.llytName = Utils.findRequiredViewAsType(source, R.id.llyt_name, "field 'llytName'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeadImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Field names and ids need not match: tvSex is filled from R.id.tv_nickname.
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvSex'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // For a view with both a field and a click method, the view is found once, cast into the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_dialPhone, "field 'btnDialPhone' and method 'onClick'");
    target.btnDialPhone = Utils.castView(view, R.id.btn_dialPhone, "field 'btnDialPhone'", Button.class);
    btnDialPhoneView = view;
    // Debouncing drops repeated clicks in quick succession, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSignType = Utils.findRequiredViewAsType(source, R.id.tv_signType, "field 'tvSignType'", TextView.class);
    // signTypeLine is kept as a plain View, so no cast is made.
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
    target.rltyTagGroup = Utils.findRequiredViewAsType(source, R.id.rlty_tag_group, "field 'rltyTagGroup'", FlexboxLayout.class);
    // The last three click targets have no field in the activity; they are looked up only to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_right_arrow, "method 'onClick'");
    ivRightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sent_msg, "method 'onClick'");
    btnSentMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sent_msg_group, "method 'onClick'");
    btnSentMsgGroupView = view;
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
    ContactDetailDataActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the activity no longer holds these views after
    // unbinding.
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
    target.rltyTagGroup = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that point back to the activity.
    btnDialPhoneView.setOnClickListener(null);
    btnDialPhoneView = null;
    btnViewMemberView.setOnClickListener(null);
    btnViewMemberView = null;
    ivRightArrowView.setOnClickListener(null);
    ivRightArrowView = null;
    btnSentMsgView.setOnClickListener(null);
    btnSentMsgView = null;
    btnSentMsgGroupView.setOnClickListener(null);
    btnSentMsgGroupView = null;
  }
}
