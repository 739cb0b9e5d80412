// Stand-in for the NIM UIKit: one row of a TAdapter list.
package com.netease.nim.uikit.common.adapter;

import android.view.View;

/** Made by TAdapter through its no-argument constructor; the row view is inflated from getResId(). */
public abstract class TViewHolder {
    protected View view;

    protected abstract int getResId();

    /** Looks up the row's views once, after inflation. */
    protected abstract void inflate();

    protected abstract void refresh(Object item);
}
