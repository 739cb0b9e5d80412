/*
 * Hosts two contact pages, a plain list and a tag view, in a swipeable ViewPagerEx linked to a
 * TabLayout, plus an icon that opens the screen for choosing people for a tag. onActivityCreated
 * calls onCurrent from MainTabFragment. The override onInit binds the views, builds both pages and
 * connects the pager and tabs. Tab titles and pages come from titleFragmentMap, whose insertion
 * order fixes the tab order.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForTagActivity;
import com.ralbedor.healthservicedoctor.adapter.MyFragmentPageAdapter;
import com.ralbedor.healthservicedoctor.utils.TabLayoutUtil;
import com.ralbedor.healthservicedoctor.widget.ViewPagerEx;
import com.netease.nim.demo.main.fragment.MainTabFragment;

import java.util.LinkedHashMap;

public class MergedContactsFragment extends MainTabFragment implements ViewPager.OnPageChangeListener {


    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPagerEx viewPager;

    private Fragment contactListFragment;
    private Fragment contactWithTagFragment;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    /**
     * A LinkedHashMap keeps insertion order, so the list page is tab 0 and the tag page is tab 1.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    private MyFragmentPageAdapter pagerAdapter;


    public MergedContactsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MergedContactsFragment.
     */
    public static MergedContactsFragment newInstance(String param1, String param2) {
        MergedContactsFragment fragment = new MergedContactsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
    }

    @Override
    protected void onInit() {
        // Binds against getView, so this needs the fragment's view to exist already.
        ButterKnife.bind(this, getView());
        // Both child pages are created with empty arguments.
        contactListFragment = ContactListFragment.newInstance("", "");
        contactWithTagFragment = ContactWithTagFragment.newInstance("", "");
        titleFragmentMap.put("列表", contactListFragment);
        titleFragmentMap.put("标签", contactWithTagFragment);
        // The child fragment manager makes both pages children of this fragment, so they follow
        // its lifecycle.
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not destroy and rebuild the
        // other page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.setPagingEnabled(true);
        viewPager.addOnPageChangeListener(this);
        // Tabs are built from the adapter's page titles and stay in sync with swipes and tab taps.
        tabLayout.setupWithViewPager(viewPager);
        // Posted so the indicator width is applied after the tabs have been laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // 设置Tab指示器宽度
                TabLayoutUtil.setUpIndicatorWidth(getActivity(), tabLayout, 40, 40);

            }
        });
    }


    /**
     * Wired by ButterKnife to the add-tag icon; the switch leaves room for more bound ids.
     */
    @OnClick({R.id.iv_add_tag})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_add_tag:
                ChoosePeopleForTagActivity.start(getActivity());
                break;

            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * These page-change callbacks are registered above, but page changes need no action here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
