/*
 * Binds ContactWithTagFragment's mRecyclerView to the recyclerview view in the constructor and
 * clears it in unbind. One binding may be unbound only once.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class ContactWithTagFragment_ViewBinding implements Unbinder {
    private ContactWithTagFragment target;

    @UiThread
    public ContactWithTagFragment_ViewBinding(ContactWithTagFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactWithTagFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field stops the fragment from holding the view after unbind.
        target.mRecyclerView = null;
    }
}
