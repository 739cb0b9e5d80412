/*
 * Feeds a list of visit-form entries to the multi-type adapter with two delegates, one for group
 * header rows and one for form rows. One tests isGroup and the other its negation, so each item
 * matches exactly one.
 */
package com.ralbedor.healthservicedoctor.adapter.visitform;

import android.content.Context;

import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.vo.VisitFormData;

import java.util.List;

public class VisitFormAdapter extends MultiItemTypeAdapter<VisitFormData> {
    public VisitFormAdapter(Context context, List<VisitFormData> listVisitFormData) {
        super(context, listVisitFormData);
        addItemViewDelegate(new VisitFormGroupItemDelagate());
        addItemViewDelegate(new VisitFormItemDelagate());
    }
}
