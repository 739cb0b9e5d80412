/*
 * Pager adapter built from an ordered map of titles to fragments. titleList copies the map's keys
 * in insertion order, so position n maps to the nth inserted title and its fragment. The page
 * count is fixed at construction, because later keys are never copied into titleList.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MyFragmentPageAdapter extends FragmentPagerAdapter {

    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    private List<String> titleList = new ArrayList<>();

    public MyFragmentPageAdapter(FragmentManager fm, LinkedHashMap<String, Fragment> titleFragmentMap) {
        super(fm);
        this.titleFragmentMap = titleFragmentMap;
        titleList.addAll(titleFragmentMap.keySet());
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Only letters with case change, e.g. news becomes NEWS, while Chinese titles stay as they
        // are.
        return titleList.get(position).toUpperCase();
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment is read from the map on each call, so a fragment replaced under an existing
        // title is picked up.
        return titleFragmentMap.get(titleList.get(position));
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

}
