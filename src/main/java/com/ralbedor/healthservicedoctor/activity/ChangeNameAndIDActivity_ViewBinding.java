/*
 * Binds a ChangeNameAndIDActivity's views to its fields and sends clicks on its modify button to
 * the activity's onClick, then undoes this in unbind. The constructor looks up each required view
 * by id under the source view and assigns it to the target. unbind clears those fields and
 * detaches the button's listener. Each binding can be unbound once; a second call throws.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class ChangeNameAndIDActivity_ViewBinding implements Unbinder {
    private ChangeNameAndIDActivity target;
    /**
     * Keeps the button view so unbind can still remove its click listener after the target's field
     * has been cleared.
     */
    private View btnModifyView;

    @UiThread
    public ChangeNameAndIDActivity_ViewBinding(ChangeNameAndIDActivity target) {
        // An activity has no root view of its own, so the window's decor view is the root that is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeNameAndIDActivity_ViewBinding(final ChangeNameAndIDActivity target, View source) {
        this.target = target;

        View view;
        target.et_name_id = Utils.findRequiredViewAsType(source, R.id.et_name_id, "field 'et_name_id'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_Modify, "field 'btn_Modify' and method 'onClick'");
        target.btn_Modify = Utils.castView(view, R.id.btn_Modify, "field 'btn_Modify'", Button.class);
        btnModifyView = view;
        // The debouncing listener filters out repeated clicks that arrive in quick succession
        // before passing one on to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeNameAndIDActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later unbind call hits the exception above.
        this.target = null;

        target.et_name_id = null;
        target.btn_Modify = null;
        target.toolbarTitle = null;

        btnModifyView.setOnClickListener(null);
        btnModifyView = null;
    }
}
