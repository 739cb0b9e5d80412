/*
 * Connects EditTreatmentCardActivity's annotated fields and click handler to its layout through
 * ButterKnife. The constructor looks up each view by id, casts it to the field's type and stores
 * it on the target. It also wires four clickable views (save, delete, the card-type row and the
 * default row) to target.onClick through debouncing listeners. unbind reverses all of this: it
 * clears the target's fields, detaches the listeners and drops its own references, and it may run
 * only once.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;

public class EditTreatmentCardActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks bindings that are already cleared.
   */
  private EditTreatmentCardActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners; the two row views have no
   * field on the activity.
   */
  private View tvSaveView;
  private View btnDeleteView;
  private View rltyCardTypeView;
  private View rltySetDefaultView;

  @UiThread
  public EditTreatmentCardActivity_ViewBinding(EditTreatmentCardActivity target) {
    // Uses the window's decor view as the root, so each id is searched for across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTreatmentCardActivity_ViewBinding(final EditTreatmentCardActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls fail when an id is absent from the layout; the quoted text names the
    // field or method in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // DebouncingOnClickListener ignores rapid repeat taps. All four listeners pass the tapped view
    // to the single onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewDivider2 = Utils.findRequiredView(source, R.id.view_divider2, "field 'viewDivider2'");
    target.tv_hospital_name = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tv_hospital_name'", TextView.class);
    target.et_people_name = Utils.findRequiredViewAsType(source, R.id.et_people_name, "field 'et_people_name'", ClearEditText.class);
    target.et_id_card = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'et_id_card'", ClearEditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", ClearEditText.class);
    target.llty_cardNO = Utils.findRequiredViewAsType(source, R.id.llty_cardNO, "field 'llty_cardNO'", LinearLayout.class);
    target.et_treat_card = Utils.findRequiredViewAsType(source, R.id.et_treat_card, "field 'et_treat_card'", ClearEditText.class);
    target.tv_cardType = Utils.findRequiredViewAsType(source, R.id.tv_cardType, "field 'tv_cardType'", TextView.class);
    target.cb_set_default = Utils.findRequiredViewAsType(source, R.id.cb_set_default, "field 'cb_set_default'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onClick'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", TextView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The card-type and default rows are bound only for clicks, so they are looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.rlty_cardType, "method 'onClick'");
    rltyCardTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_set_default, "method 'onClick'");
    rltySetDefaultView = view;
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
    EditTreatmentCardActivity target = this.target;
    // A second unbind throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.viewDivider2 = null;
    target.tv_hospital_name = null;
    target.et_people_name = null;
    target.et_id_card = null;
    target.et_mobile = null;
    target.llty_cardNO = null;
    target.et_treat_card = null;
    target.tv_cardType = null;
    target.cb_set_default = null;
    target.btn_delete = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the activity.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    rltyCardTypeView.setOnClickListener(null);
    rltyCardTypeView = null;
    rltySetDefaultView.setOnClickListener(null);
    rltySetDefaultView = null;
  }
}
