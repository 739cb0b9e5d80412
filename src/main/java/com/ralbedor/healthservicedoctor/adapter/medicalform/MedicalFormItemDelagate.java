/*
 * Draws a non-group MedicalFormData row with the listitem_visitform layout, showing the form's
 * image and name.
 */
package com.ralbedor.healthservicedoctor.adapter.medicalform;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.MedicalFormData;

public class MedicalFormItemDelagate implements ItemViewDelegate<MedicalFormData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.listitem_visitform;
    }

    @Override
    public boolean isForViewType(MedicalFormData item, int position) {
        // Matches rows with isGroup() false, the exact opposite of MedicalFormGroupItemDelagate's
        // test.
        return !item.isGroup();
    }

    @Override
    public void convert(ViewHolder holder, MedicalFormData medicalFormData, int position) {
        // getFormImageId() is passed as an image resource id, so it must name a drawable resource.
        holder.setImageResource(R.id.iv_head,medicalFormData.getFormImageId());
        holder.setText(R.id.tv_name,medicalFormData.getName());
    }


}
