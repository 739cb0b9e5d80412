/*
 * Draws a MedicalFormData row that is a group header, using the listitem_visitform_group layout
 * and only the row's type text.
 */
package com.ralbedor.healthservicedoctor.adapter.medicalform;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.MedicalFormData;

public class MedicalFormGroupItemDelagate implements ItemViewDelegate<MedicalFormData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.listitem_visitform_group;
    }


    @Override
    public boolean isForViewType(MedicalFormData item, int position) {
        // Matches rows with isGroup() true, the exact opposite of MedicalFormItemDelagate's test,
        // so every row fits one of the pair.
        return item.isGroup();
    }

    @Override
    public void convert(ViewHolder holder, MedicalFormData medicalFormData, int position) {
        // A header shows getType() as its title, not getName().
        holder.setText(R.id.tv_group_name,medicalFormData.getType());
    }


}
