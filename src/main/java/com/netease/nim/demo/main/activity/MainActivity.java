/*
 * Hosts the main screen: a ViewPager whose pages come from MainTab in declaration order, with a
 * TabLayout showing their titles. Each page fragment is created by reflection and tagged with its
 * tab. Selecting a page calls onCurrent on that page's fragment, so the tab's real layout is
 * inflated only when the tab is first shown.
 */
package com.netease.nim.demo.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.netease.nim.demo.main.fragment.MainTabFragment;
import com.netease.nim.demo.main.model.MainTab;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;

/**
 * 主界面：底部页签（MainTab）切换各页面
 */
public class MainActivity extends BaseCompatActivity {

    private ViewPager pager;

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a MainActivity already on the back stack and
        // removes the screens above it, rather than stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.app_name);
        pager = (ViewPager) findViewById(R.id.main_tab_pager);
        // A limit equal to the number of tabs, 3 for the three declared, keeps every page alive,
        // so fragment views are not destroyed while the user switches tabs.
        pager.setOffscreenPageLimit(MainTab.values().length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MainTab tab = MainTab.values()[position];
                try {
                    // newInstance needs a public no-argument constructor on each tab's fragment
                    // class. Any failure is rethrown as IllegalStateException.
                    MainTabFragment fragment = tab.clazz.newInstance();
                    fragment.attachTabData(tab);
                    return fragment;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public int getCount() {
                return MainTab.values().length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return MainTab.values()[position].title;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Null when the adapter has not created that page yet. ViewPager does not report
                // the initial page here, so the first tab's fragment loads itself.
                MainTabFragment fragment = currentTab();
                if (fragment != null) {
                    fragment.onCurrent();
                }
            }
        });
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(pager);
    }

    /**
     * 当前页签的页面（FragmentPagerAdapter 以 "android:switcher:容器id:位置" 为 tag）
     */
    private MainTabFragment currentTab() {
        // FragmentPagerAdapter builds the tag from the item id, which by default is the position.
        // For example, the second tab is found under "android:switcher:" + pager id + ":1".
        return (MainTabFragment) getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_tab_pager + ":" + pager.getCurrentItem());
    }
}
