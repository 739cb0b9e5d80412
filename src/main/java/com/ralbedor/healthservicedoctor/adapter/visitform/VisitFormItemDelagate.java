/*
 * Renders each non-group visit-form entry as an icon followed by the form name.
 */
package com.ralbedor.healthservicedoctor.adapter.visitform;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.VisitFormData;

public class VisitFormItemDelagate implements ItemViewDelegate<VisitFormData> {
    @Override
    public boolean isForViewType(VisitFormData item, int position) {
        // This is the exact negation of the group delegate's test, so no item is claimed by both
        // delegates or left unclaimed.
        return !item.isGroup();
    }

    @Override
    public void convert(ViewHolder holder, VisitFormData visitFormData, int position) {
        // The value from getFormImageId is passed to the image view as a drawable resource id.
        holder.setImageResource(R.id.iv_head, visitFormData.getFormImageId());
        holder.setText(R.id.tv_name, visitFormData.getFormName());
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.listitem_visitform;
    }
}
