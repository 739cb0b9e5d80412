/*
 * Binds six views of a ChatMedicalFormListActivity to its fields by id, and clears them again in
 * unbind. No listeners are attached, so unbind only nulls fields. Each binding can be unbound
 * once; a second call throws.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class ChatMedicalFormListActivity_ViewBinding implements Unbinder {
    private ChatMedicalFormListActivity target;

    @UiThread
    public ChatMedicalFormListActivity_ViewBinding(ChatMedicalFormListActivity target) {
        // The window's decor view serves as the root searched for every view id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatMedicalFormListActivity_ViewBinding(ChatMedicalFormListActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the view is missing or has the
        // wrong type. The layout must therefore contain all six ids, including the empty-state
        // views.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatMedicalFormListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind call fail with the exception above.
        this.target = null;

        target.toolbar = null;
        target.mRecyclerView = null;
        target.toolbarTitle = null;
        target.ivEmpty = null;
        target.emptyView = null;
        target.emptyViewLinear = null;
    }
}
