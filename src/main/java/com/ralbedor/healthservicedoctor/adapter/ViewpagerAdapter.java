/*
 * Serves a ViewPager from a title-to-Fragment map, so pages appear in the map's iteration order
 * with the key as the page title. Titles are copied into a list once in the constructor, and each
 * position looks up its fragment by the title at that index.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 标题 → Fragment 的分页适配器，页序即 map 的插入顺序；update() 刷新当前页
 */
public class ViewpagerAdapter extends BaseFragmentPagerAdapter {

    private final LinkedHashMap<String, Fragment> titleFragmentMap;
    private final List<String> titleList = new ArrayList<>();

    public ViewpagerAdapter(FragmentManager fm, LinkedHashMap<String, Fragment> titleFragmentMap) {
        super(fm);
        this.titleFragmentMap = titleFragmentMap;
        // Pages are fixed here, so keys put into the map later add no page.
        titleList.addAll(titleFragmentMap.keySet());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return titleFragmentMap.get(titleList.get(position));
    }

    @Override
    public int getCount() {
        return titleList.size();
    }
}
