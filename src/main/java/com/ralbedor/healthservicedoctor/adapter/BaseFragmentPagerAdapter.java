/*
 * Fragment pager base that tracks the tag of the current page's fragment. update() uses that tag
 * to find the fragment in the FragmentManager and, if it implements UpdateAble, asks it to
 * refresh. The tag is rebuilt with the android:switcher:<containerId>:<itemId> pattern that
 * FragmentPagerAdapter uses when adding its fragments, so the lookup finds the same instance.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    private String currentTag = "";

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Records the tag of the most recently instantiated page; setPrimaryItem() then sets it to
        // the visible page, and update() later looks up the fragment by this tag.
        currentTag = makeFragmentName(container.getId(), getItemId(position));
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentTag = makeFragmentName(container.getId(), getItemId(position));
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    private static String makeFragmentName(int viewId, long id) {
        // For a container id of 5 and item id 0, this gives android:switcher:5:0.
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * 这里不要调用notifyDataSetChanged来刷新数据啊
     */
    public void update() {
        // Before any page has been instantiated, currentTag is still the empty string, and a
        // failed lookup returns quietly.
        Fragment fragment = mFragmentManager.findFragmentByTag(currentTag);
        if (fragment == null) {
            return;
        }
        // Fragments that do not implement UpdateAble are left alone.
        if (fragment instanceof UpdateAble) {
            ((UpdateAble) fragment).update();
        }
    }

    /**
     * 获取数据更新接口
     */
    public interface UpdateAble {
        void update();
    }

}
