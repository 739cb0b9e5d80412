/*
 * Renders the group header rows of the visit-form list, putting the form type name into the group
 * layout.
 */
package com.ralbedor.healthservicedoctor.adapter.visitform;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.VisitFormData;

public class VisitFormGroupItemDelagate implements ItemViewDelegate<VisitFormData> {
    @Override
    public boolean isForViewType(VisitFormData item, int position) {
        // Claims only items flagged as groups; VisitFormItemDelagate claims every other item.
        return item.isGroup();
    }

    @Override
    public void convert(ViewHolder holder, VisitFormData visitFormData, int position) {
        holder.setText(R.id.tv_group_name, visitFormData.getFormTypeName());
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.listitem_visitform_group;
    }
}
