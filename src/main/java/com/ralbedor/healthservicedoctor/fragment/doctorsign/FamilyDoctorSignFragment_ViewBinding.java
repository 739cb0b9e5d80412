/*
 * Connects FamilyDoctorSignFragment's @BindView fields to views in an inflated layout and later
 * releases them. The constructor looks up each id in the source view and stores the result in the
 * matching fragment field, and unbind nulls those same fields. ButterKnife.bind in the fragment
 * creates an instance and returns it as the Unbinder that onDestroyView calls, so each bind is
 * paired with one unbind.
 */
package com.ralbedor.healthservicedoctor.fragment.doctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class FamilyDoctorSignFragment_ViewBinding implements Unbinder {
  private FamilyDoctorSignFragment target;

  @UiThread
  public FamilyDoctorSignFragment_ViewBinding(FamilyDoctorSignFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent or
    // the view is not of the given class, so a layout mismatch shows up at bind time rather than
    // at first use.
    target.etStreet = Utils.findRequiredViewAsType(source, R.id.et_street, "field 'etStreet'", TextView.class);
    target.llStreet = Utils.findRequiredViewAsType(source, R.id.ll_street, "field 'llStreet'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.llIdCard = Utils.findRequiredViewAsType(source, R.id.ll_idCard, "field 'llIdCard'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.lltyContent = Utils.findRequiredViewAsType(source, R.id.llty_content, "field 'lltyContent'", LinearLayout.class);
    target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'etSearchText'", SearchEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", LinearLayout.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyDoctorSignFragment target = this.target;
    // A second unbind call lands here, because the first one cleared target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call.
    this.target = null;

    // Nulls the same sixteen fields the constructor assigned, dropping the fragment's references
    // to the old views.
    target.etStreet = null;
    target.llStreet = null;
    target.etPhone = null;
    target.llIdCard = null;
    target.etName = null;
    target.llName = null;
    target.btnSubmit = null;
    target.mRecyclerView = null;
    target.ivEmpty = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
    target.lltyContent = null;
    target.etSearchText = null;
    target.tvCancel = null;
    target.searchContent = null;
    target.tvResult = null;
  }
}
