/*
 * Connects AppointmentDepartmentListActivity's annotated fields to views found by id, forwards
 * clicks on tv_save to its onClick, and undoes all of it on unbind. The constructor must run after
 * the activity's content view is set, because views are looked up under the given root, and unbind
 * may run only once.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class AppointmentDepartmentListActivity_ViewBinding implements Unbinder {

	/**
	 * Cleared by unbind; null marks the bindings as already released.
	 */
	private AppointmentDepartmentListActivity target;

	/**
	 * Kept separately so unbind can still detach the click listener after the target's fields are
	 * nulled.
	 */
	private View tvSaveView;

	@UiThread
	public AppointmentDepartmentListActivity_ViewBinding(AppointmentDepartmentListActivity target) {
		// Uses the window's decor view as the search root, which covers the whole content view.
		this(target, target.getWindow().getDecorView());
	}



	@UiThread
	public AppointmentDepartmentListActivity_ViewBinding(final AppointmentDepartmentListActivity target, View source) {
		this.target = target;

		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'",
				TextView.class);
		View view;
		// One lookup serves both the tvRight field and the click binding.
		view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvRight' and method 'onClick'");
		target.tvRight = Utils.castView(view, R.id.tv_save, "field 'tvRight'", TextView.class);
		tvSaveView = view;
		// The debouncing listener ignores a second click that arrives too quickly, so a rapid
		// double tap calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

		target.mRecyclerViewDepart = Utils.findRequiredViewAsType(source, R.id.recyclerview_depart, "field " +
				"'mRecyclerViewDepart'", RecyclerView.class);
		target.mRecyclerViewSubDepart = Utils.findRequiredViewAsType(source, R.id.recyclerview_sub_depart, "field " +
				"'mRecyclerViewSubDepart'", RecyclerView.class);
		target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
		target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
		target.llLinear = Utils.findRequiredViewAsType(source, R.id.ll_linear, "field 'llLinear'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AppointmentDepartmentListActivity target = this.target;
		// A second unbind throws IllegalStateException instead of passing silently.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.toolbarTitle = null;
		target.tvRight = null;

		target.mRecyclerViewDepart = null;
		target.mRecyclerViewSubDepart = null;
		target.emptyView = null;
		target.emptyViewLinear = null;
		target.llLinear = null;


		// Removing the listener stops the view from calling into the released activity.
		tvSaveView.setOnClickListener(null);
		tvSaveView = null;

	}
}
