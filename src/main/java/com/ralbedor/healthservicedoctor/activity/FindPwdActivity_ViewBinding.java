/*
 * Binds FindPwdActivity's toolbar, title, three text inputs and two buttons from a view tree onto
 * the activity's fields. Clicks on both buttons go to the activity's single onClick method through
 * debouncing listeners. Each lookup is required, so the constructor must run after the layout
 * holding all these ids is set. unbind reverses the work once: it clears the fields and detaches
 * both listeners.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  private View view2131296392;

  private View view2131296413;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // The one-argument form searches from the window's decor view, so it covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    // The modify button is looked up once as a plain View so the same reference can be cast into
    // the field, kept in view2131296392 for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_Modify, "field 'btn_Modify' and method 'onClick'");
    target.btn_Modify = Utils.castView(view, R.id.btn_Modify, "field 'btn_Modify'", Button.class);
    view2131296392 = view;
    // DebouncingOnClickListener drops rapid repeat clicks; the clicked view is passed through, so
    // both buttons reach the same target.onClick with their own view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode' and method 'onClick'");
    target.btn_getcode = Utils.castView(view, R.id.btn_getcode, "field 'btn_getcode'", Button.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.et_verification_code = null;
    target.btn_Modify = null;
    target.btn_getcode = null;
    target.toolbarTitle = null;

    // Listeners are removed through the stored views rather than the target's fields, which were
    // already nulled above.
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
  }
}
