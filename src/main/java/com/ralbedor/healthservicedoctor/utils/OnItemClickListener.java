/*
 * Row callbacks for a list: a delete action and a click, each given the row position.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.view.View;

public interface OnItemClickListener {

    public void onDeleteClick(int pos);

    public void onItemClick(View view, int pos);
}
