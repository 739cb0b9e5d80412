/*
 * Binds the views of CommonLanguageTempletActivity into its fields and sends clicks on the save
 * text to its onClick, using ButterKnife's helpers. unbind reverses this and may run only once.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class CommonLanguageTempletActivity_ViewBinding implements Unbinder {
  private CommonLanguageTempletActivity target;

  /**
   * Kept so unbind can detach the click listener from the save view.
   */
  private View tvSaveView;

  @UiThread
  public CommonLanguageTempletActivity_ViewBinding(CommonLanguageTempletActivity target) {
    // The window's decor view is the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonLanguageTempletActivity_ViewBinding(final CommonLanguageTempletActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debounced listener drops repeated clicks in quick succession before calling
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNoteName = Utils.findRequiredViewAsType(source, R.id.et_note_name, "field 'etNoteName'", EditText.class);
    target.tvNoteNumber = Utils.findRequiredViewAsType(source, R.id.tv_note_number, "field 'tvNoteNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonLanguageTempletActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvSave = null;
    target.etNoteName = null;
    target.tvNoteNumber = null;

    // Removing the listener stops the save view from holding a reference back to the activity.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
