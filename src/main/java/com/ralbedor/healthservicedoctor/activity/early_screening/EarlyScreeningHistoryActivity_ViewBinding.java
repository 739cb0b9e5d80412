/*
 * Fills the five view fields of EarlyScreeningHistoryActivity (toolbar, title, RecyclerView and
 * the two empty-state views) from a root view, and nulls them again in unbind. Each lookup uses
 * findRequiredViewAsType, which throws when an id is missing or the view is not of the expected
 * type. Once unbind has run, a second call throws because the target has been cleared.
 */
package com.ralbedor.healthservicedoctor.activity.early_screening;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class EarlyScreeningHistoryActivity_ViewBinding implements Unbinder {
    private EarlyScreeningHistoryActivity target;

    @UiThread
    public EarlyScreeningHistoryActivity_ViewBinding(EarlyScreeningHistoryActivity target){
        // Takes the window's decor view as the root to search, so any id in the activity's content
        // view can be found.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public EarlyScreeningHistoryActivity_ViewBinding(EarlyScreeningHistoryActivity target, View source){
        // The target is kept so unbind can later clear the same fields it assigns below.
        this.target = target;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means the bindings were already cleared, so a repeated call throws;
        // otherwise the target is dropped first and every bound field is set to null.
        EarlyScreeningHistoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.toolbarTitle = null;
            target.toolbar = null;
            target.mRecyclerView = null;
            target.emptyView = null;
            target.emptyViewLinear = null;

        }
    }
}
