/*
 * Shows a resident's basic records as swipeable tabs, one per record category passed in the
 * intent. The resident is looked up by IM account through the contact manager. The resident's name
 * goes into the title. The same record is returned to the base class, so the screen closes if that
 * resident drops out of the contact list. Categories become fragments keyed by name in insertion
 * order; the pager adapter and the scrollable tab strip then display them.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.adapter.ViewpagerAdapter;
import com.ralbedor.healthservicedoctor.fragment.BaseDocumentFragment;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.BaseDocumentData;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 居民基础档案：每个档案分类一个标签页，页内列出该分类的各项
 */
public class BaseDocumentActivity extends BaseNeedContactActivity {

    /**
     * Null when the IM account is not in the contact list; the base class then skips its removal
     * check.
     */
    private ContactData contactData = null;

    /**
     * @param imId 居民 IM 账号，"data"
     * @param data 档案分类，"data2"
     */
    public static void startActivity(Context context, String imId, ArrayList<BaseDocumentData> data) {
        Intent intent = new Intent(context, BaseDocumentActivity.class);
        intent.putExtra("data", imId);
        intent.putExtra("data2", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_document);
        // Called after setContentView because setToolBar looks the toolbar up in the inflated
        // layout.
        setToolBar(R.id.toolbar, true);

        contactData = MyContactManager.getInstance().getContactByIm(getIntent().getStringExtra("data"));
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(contactData == null ? "基础档案" : "基础档案(" + contactData.getName() + ")");

        ArrayList<BaseDocumentData> documents = (ArrayList<BaseDocumentData>) getIntent().getSerializableExtra("data2");
        LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
        // A missing category extra yields an empty pager rather than a crash.
        if (documents != null) {
            for (BaseDocumentData document : documents) {
                // Keyed by category name: with two same-named categories, the later fragment
                // replaces the earlier one but keeps the earlier tab position.
                titleFragmentMap.put(document.getName(),
                        BaseDocumentFragment.newInstance(document.getName(), document.getItems()));
            }
        }
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new ViewpagerAdapter(getSupportFragmentManager(), titleFragmentMap));
        TabLayout slidingTabs = (TabLayout) findViewById(R.id.sliding_tabs);
        // 分类多时标签可横向滚动
        slidingTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        slidingTabs.setupWithViewPager(viewpager);
    }

    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }
}
