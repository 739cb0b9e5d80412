/*
 * Lists the main-screen tabs in display order. Each tab has its title, the MainTabFragment
 * subclass created for it, and the layout inflated when it is first shown.
 */
package com.netease.nim.demo.main.model;

import com.netease.nim.demo.main.fragment.MainTabFragment;
import com.netease.nim.demo.main.fragment.SessionListFragment;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.fragment.MergedContactsFragment;
import com.ralbedor.healthservicedoctor.fragment.MergedMeFragment;

/**
 * 主界面底部的页签：标题、页面类与页面布局，按声明顺序排列
 */
public enum MainTab {
    /**
     * A tab's position in values() is its pager position, so reordering the constants reorders the
     * tabs. The constant's name is stored in fragment arguments and read back with valueOf, so
     * renaming a constant makes restored pages fail to resolve their tab.
     */
    RECENT_CONTACTS("消息", SessionListFragment.class, R.layout.session_list),
    CONTACT("通讯录", MergedContactsFragment.class, R.layout.fragment_merged_contacts),
    ME("我的", MergedMeFragment.class, R.layout.fragment_merged_me);

    public final String title;
    public final Class<? extends MainTabFragment> clazz;
    public final int layoutId;

    MainTab(String title, Class<? extends MainTabFragment> clazz, int layoutId) {
        this.title = title;
        this.clazz = clazz;
        this.layoutId = layoutId;
    }
}
