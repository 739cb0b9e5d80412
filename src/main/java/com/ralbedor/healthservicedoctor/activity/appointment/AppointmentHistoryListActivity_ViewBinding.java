/*
 * Binds the history list screen's annotated view fields to their views by id, and clears them
 * again in unbind.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

public class AppointmentHistoryListActivity_ViewBinding implements Unbinder {
    private AppointmentHistoryListActivity target;

    @UiThread
    public AppointmentHistoryListActivity_ViewBinding(AppointmentHistoryListActivity target) {
        // Without an explicit root, the views are searched in the activity window's decor view, so
        // this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppointmentHistoryListActivity_ViewBinding(AppointmentHistoryListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if an id is missing from the
        // layout or its view is not of the expected class.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
        target.mPullRefreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listView, "field 'mPullRefreshListView'", PullToRefreshListView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppointmentHistoryListActivity target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.emptyView = null;
        target.emptyViewLinear = null;
        target.mPullRefreshListView = null;
        target.ivEmpty = null;
    }
}
