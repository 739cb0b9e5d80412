/*
 * Fills the four view fields of EarlyScreeningActivity from a root view and clears them again in
 * unbind. Each lookup uses findRequiredViewAsType, which throws when the id is missing or the view
 * has another type. Once unbind has run, a second call throws because the target has already been
 * set to null.
 */
package com.ralbedor.healthservicedoctor.activity.early_screening;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class EarlyScreeningActivity_ViewBinding implements Unbinder {
    private EarlyScreeningActivity target;
    @UiThread
    public EarlyScreeningActivity_ViewBinding(EarlyScreeningActivity target){
        // Uses the window's decor view as the root, so every id in the activity's content is
        // reachable.
        this(target,target.getWindow().getDecorView());
    }
    @UiThread
    public EarlyScreeningActivity_ViewBinding(EarlyScreeningActivity target, View source){
        this.target = target;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.tvEarly = Utils.findRequiredViewAsType(source, R.id.tv_early, "field 'tvEarly'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing the target before the fields makes a repeated unbind hit the null check above.
        EarlyScreeningActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.toolbarTitle = null;
            target.toolbar = null;
            target.tvSave = null;
            target.tvEarly = null;
        }
    }
}
