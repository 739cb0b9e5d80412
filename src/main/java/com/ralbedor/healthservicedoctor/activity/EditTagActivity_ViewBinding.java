/*
 * Connects EditTagActivity's annotated fields to views found in the layout and sends taps on six
 * views to the activity's single onClick, which switches on the view id. The constructor must run
 * before the activity reads those fields, and unbind reverses it by nulling the fields and
 * detaching every listener.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;

public class EditTagActivity_ViewBinding implements Unbinder {
  private EditTagActivity target;

  private View tvSaveView;
  private View ivAddPeopleView;
  private View ivDelPeopleView;
  private View tvSentMsgView;
  private View tvManagePlanView;
  private View btnDelTagView;

  @UiThread
  public EditTagActivity_ViewBinding(EditTagActivity target) {
    // The window's decor view is the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTagActivity_ViewBinding(final EditTagActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the required view is missing
    // from the layout.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap on save sends one
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_tag_name = Utils.findRequiredViewAsType(source, R.id.et_tag_name, "field 'et_tag_name'", ClearEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // Kept only so unbind can detach its listener; this view has no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_add_people, "method 'onClick'");
    ivAddPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_people, "method 'onClick'");
    ivDelPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sent_msg, "method 'onClick'");
    tvSentMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage_plan, "method 'onClick'");
    tvManagePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del_tag, "method 'onClick'");
    btnDelTagView = view;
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
    EditTagActivity target = this.target;
    // A second unbind fails here, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later call fail at the check above.
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.et_tag_name = null;
    target.mRecyclerView = null;

    // Detaching listeners stops the views from holding a reference back to the activity through
    // the click callbacks.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivAddPeopleView.setOnClickListener(null);
    ivAddPeopleView = null;
    ivDelPeopleView.setOnClickListener(null);
    ivDelPeopleView = null;
    tvSentMsgView.setOnClickListener(null);
    tvSentMsgView = null;
    tvManagePlanView.setOnClickListener(null);
    tvManagePlanView = null;
    btnDelTagView.setOnClickListener(null);
    btnDelTagView = null;
  }
}
