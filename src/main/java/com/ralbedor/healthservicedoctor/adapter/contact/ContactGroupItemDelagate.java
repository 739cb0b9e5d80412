/*
 * Renders the group header rows of the contact list, chosen for items whose group tag name is
 * non-empty.
 */
package com.ralbedor.healthservicedoctor.adapter.contact;

import android.text.TextUtils;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.ContactData;

public class ContactGroupItemDelagate implements ItemViewDelegate<ContactData> {
    @Override
    public boolean isForViewType(ContactData item, int position) {
        // A null name also counts as empty, so such items fall to the contact-row delegate.
        return !TextUtils.isEmpty(item.getGroupTagName());
    }

    @Override
    public void convert(ViewHolder holder, ContactData contactData, int position) {
        // Name and count are joined with no separator, e.g. Family and 3 give Family3人.
        holder.setText(R.id.tv_group_name,contactData.getGroupTagName()+contactData.getTagChildNum()+"人");
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.listitem_contacts_group;
    }
}
