/*
 * Builds a multi-type contact list by registering a group-header delegate and a contact-row
 * delegate. Their tests on the group tag name are complementary, so each item matches exactly one.
 */
package com.ralbedor.healthservicedoctor.adapter.contact;

import android.content.Context;

import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.List;

public class ContactAdapter extends MultiItemTypeAdapter<ContactData> {
    public ContactAdapter(Context context, List<ContactData> datas) {
        super(context, datas);
        addItemViewDelegate(new ContactGroupItemDelagate());
        addItemViewDelegate(new ContactItemDelagate());
    }
}
