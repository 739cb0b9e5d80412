/*
 * Web action run by WebViewActivity. If a contact was set, it opens the contact detail screen for
 * that contact's IM_ID, and in every case it then finishes the web activity.
 */
package com.ralbedor.healthservicedoctor.webaction;

import android.app.Activity;

import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;
import com.ralbedor.healthservicedoctor.activity.WebViewActivity;
import com.ralbedor.healthservicedoctor.vo.ContactData;

/**
 * 网页动作：随访表单页返回（?act=goback）时关闭网页，打开该居民的详情页
 */
public class GotoContactDetailAction implements WebViewActivity.WebAction {
    private ContactData contactData;

    public void setContactData(ContactData contactData) {
        this.contactData = contactData;
    }

    @Override
    public void execute(Activity activity) {
        // Without a prior setContactData call, the action only closes the page.
        if (contactData != null) {
            ContactDetailDataActivity.start(activity, contactData.getIM_ID());
        }
        activity.finish();
    }
}
