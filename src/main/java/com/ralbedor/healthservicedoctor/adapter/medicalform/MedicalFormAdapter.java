/*
 * Builds a list adapter over MedicalFormData rows with two delegates: one draws group header rows
 * and the other draws ordinary form rows, split by isGroup().
 */
package com.ralbedor.healthservicedoctor.adapter.medicalform;

import android.content.Context;

import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.vo.MedicalFormData;

import java.util.List;

public class MedicalFormAdapter extends MultiItemTypeAdapter<MedicalFormData> {
    public MedicalFormAdapter(Context context, List<MedicalFormData> datas) {
        super(context, datas);
        addItemViewDelegate(new MedicalFormGroupItemDelagate());
        addItemViewDelegate(new MedicalFormItemDelagate());
    }
}
