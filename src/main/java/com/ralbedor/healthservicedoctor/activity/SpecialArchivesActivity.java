/*
 * Shows a contact's special archives as one tab per type, each tab a SpecialArchivesFragment built
 * from the contact's identity number and that type. initView reads the contact's IM id from "data"
 * and the type list from "data2", resolves the contact through MyContactManager and titles the
 * toolbar with the contact's name. It then builds the pager adapter from the title-to-fragment map
 * and links the TabLayout to the ViewPager. Each page change records the selected index and asks
 * the adapter to update.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.adapter.ViewpagerAdapter;
import com.ralbedor.healthservicedoctor.fragment.SpecialArchivesFragment;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SpecialArchivesActivity extends BaseNeedContactActivity
        implements ViewPager.OnPageChangeListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Insertion-ordered so tabs follow the order of the type list; a repeated type overwrites its
     * earlier fragment and yields a single tab.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    private List<String> types = new ArrayList<>();
    private ViewpagerAdapter pagerAdapter;

    private int currentItem = 0;
    private ContactData contactData = null;//当前联系人

    public ContactData getContactData() {
        return contactData;
    }

    /**
     * Passed to every fragment; stays empty when the contact is not found, and the fragments are
     * still created.
     */
    private String identityNo = "";

    /**
     * tags becomes the tab list; initView adds all of it without a null check, so it must be
     * non-null.
     */
    public static void start(Context context, String data, ArrayList<String> tags) {
        Intent intent = new Intent();
        intent.setClass(context, SpecialArchivesActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("data2", tags);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_archives);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            String im = intent.getStringExtra("data");
            ArrayList<String> arr = intent.getStringArrayListExtra("data2");
            types.addAll(arr);
            contactData = MyContactManager.getInstance().getContactByIm(im);
            if (contactData != null) {
                identityNo = contactData.getIdentityId();
                String title = getString(R.string.special_document) + "(" + contactData.getName() + ")";
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                // Only the part from the opening parenthesis to the end, the bracketed contact
                // name, is sized to 15dp; for example a title of length 12 with "(" at index 4
                // spans 4 to 12 and the leading text keeps its default size.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
                builder.setSpan(sizeSpan, title.indexOf("("), title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                toolbarTitle.setText(builder);
            }
            for (int i = 0; i < types.size(); i++) {
                titleFragmentMap.put(types.get(i), SpecialArchivesFragment.newInstance(identityNo, types.get(i)));
            }
            pagerAdapter = new ViewpagerAdapter(getSupportFragmentManager(), titleFragmentMap);
            viewpager.setAdapter(pagerAdapter);
            // currentItem is still 0 here, so the first type in the list opens first.
            viewpager.setCurrentItem(currentItem);
            viewpager.addOnPageChangeListener(this);
            //TabLayout关联ViewPager
            slidingTabs.setupWithViewPager(viewpager);
        }
        // The divider is hidden whether or not an intent was present.
        viewDivider.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the selected index and refreshes the adapter on every page change.
        currentItem = position;
        pagerAdapter.update();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }
}
