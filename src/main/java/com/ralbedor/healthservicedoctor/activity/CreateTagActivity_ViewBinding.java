/*
 * Finds the activity's toolbar title, save button, name field, counter and list views under a root
 * view, assigns them to its fields and routes save-button clicks to the activity's onClick. unbind
 * reverses this by nulling those fields and the click listener, and works only once.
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

public class CreateTagActivity_ViewBinding implements Unbinder {
  private CreateTagActivity target;

  private View tvSaveView;

  @UiThread
  public CreateTagActivity_ViewBinding(CreateTagActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTagActivity_ViewBinding(final CreateTagActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // Butterknife's debouncing listener filters rapid repeated clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.et_tag_name = Utils.findRequiredViewAsType(source, R.id.et_tag_name, "field 'et_tag_name'", ClearEditText.class);
    target.tvNoteNumber = Utils.findRequiredViewAsType(source, R.id.tv_note_number, "field 'tvNoteNumber'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTagActivity target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.et_tag_name = null;
    target.tvNoteNumber = null;
    target.mRecyclerView = null;

    // Removes the click listener and drops the view so the binding no longer references it.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
